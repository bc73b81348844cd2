/*
 * setUrl records the wanted URL, shows grey at once, and starts a new thread on each call to
 * download and decode the image. The result is posted back to the view's thread, where it is shown
 * only if it decoded and the view still wants that same URL.
 */
package vn.global.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An image loaded from a URL off the main thread. A grey square stands in until the image has
 * arrived, and stays when it cannot be loaded.
 */
public class LoadingImageView extends ImageView {

    private String url;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(final String url) {
        this.url = url;
        setImageDrawable(new ColorDrawable(Color.GRAY));
        // A null URL keeps the grey square and starts no thread.
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                // post runs the Runnable on the UI thread, the only thread allowed to change the
                // image.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A later setUrl wins over a load that finishes after it.
                        if (bitmap != null && url.equals(LoadingImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any failure, whether a bad URL, a network error or a broken stream, yields null;
            // decodeStream also returns null for data it cannot decode.
            e.printStackTrace();
            return null;
        }
    }
}
