/*
 * Builds its Button in code, so the frame has exactly one child. Clicks register on that inner
 * Button, and each call to setOnButtonClickListener replaces the previous listener.
 */
package vn.global.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A Retry button, shown where a load has failed.
 */
public class RetryButton extends FrameLayout {

    private Button button;

    public RetryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setText("Retry");
        addView(button);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
