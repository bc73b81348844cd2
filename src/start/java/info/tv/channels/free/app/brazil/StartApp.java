/*
 * Runs the app's real screens one after another inside a single JUnit run started from main. start
 * begins with the package's launch intent; on each pass it starts that activity through
 * AppTest.start, drains the main looper, records the screen, then takes the next activity that
 * screen started. The walk ends when nothing was started or when the next intent names no
 * component. show prints the visible texts of the window and of every dialog shown since the
 * previous screen, then draws the decor view to a numbered PNG.
 */
package info.tv.channels.free.app.brazil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here, as the launcher does: LaunchActivity, then each
 * activity that it starts in turn. For each screen it prints the activity, its title and the texts
 * it shows, once its data has arrived, and draws it into target/screens/. It is no test: the
 * README's start command runs its main, against the server of stubs/parse-server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Running the class through JUnitCore gives it the Robolectric runner and its application,
        // just as a test run would.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit status tells a shell command whether the walk succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Numbers the PNGs in the order the screens are visited, so the first is 1- followed by
        // the launch activity's simple name.
        int screen = 0;
        while (intent != null) {
            Activity activity = AppTest.start(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            shadowOf(Looper.getMainLooper()).idle();
            show(activity, ++screen);
            // A screen with the channel grid is not waited on: AppTest.start has already waited
            // for its load, and if it has started nothing by then, the walk ends there. Other
            // screens are waited on until they start the next activity.
            if (activity.findViewById(R.id.channel_gridview) == null) {
                AppTest.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            }

            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is handled by another app, such as a market link; it
            // is printed rather than started, and the walk ends.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("It opens " + intent.getAction() + " " + intent.getData());
                intent = null;
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since closed, so each one is labelled
            // by whether it is still showing.
            System.out.println("  dialog" + (dialog.isShowing() ? ":" : ", shown and dismissed:"));
            printTexts(dialog.getWindow().getDecorView());
        }
        // Clearing the list keeps a dialog from being printed again under the next screen.
        ShadowDialog.reset();
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        // Drawing real pixels into this bitmap relies on the NATIVE graphics mode set on the
        // class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn: " + file);
    }

    private static void printTexts(View view) {
        // A hidden view and everything under it are skipped, so only what the screen shows is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Continuation lines get the same two-space indent, so a multi-line text stays grouped
            // under its screen.
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
