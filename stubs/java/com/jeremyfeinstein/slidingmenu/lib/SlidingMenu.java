package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry serves: the activity's content with a
 * menu behind it. Here the menu lies over the content, which stays visible at its right by the
 * behind offset, with a shadow at its edge; toggle shows or hides it. It does not slide, fade or
 * follow touches: the fade degree and touch mode are taken and not used.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;

    private FrameLayout content;
    private LinearLayout behind;
    private FrameLayout behindContent;
    private View shadow;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content);
        behind = new LinearLayout(context);
        behind.setVisibility(View.GONE);
        behindContent = new FrameLayout(context);
        behind.addView(behindContent, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        shadow = new View(context);
        behind.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(behind, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setMenu(View view) {
        behindContent.removeAllViews();
        behindContent.addView(view);
    }

    public void toggle() {
        // Visibility flips at once, so a second call undoes the first; the library's toggle
        // animates the change.
        behind.setVisibility(behind.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void setShadowWidthRes(int resId) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
        shadow.requestLayout();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setBehindOffsetRes(int resId) {
        ((MarginLayoutParams) behind.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resId);
        behind.requestLayout();
    }

    public void setFadeDegree(float degree) {
    }

    public void setTouchModeAbove(int mode) {
    }
}
