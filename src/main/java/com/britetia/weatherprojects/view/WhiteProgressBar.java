package com.britetia.weatherprojects.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading overlay: a white spinner on a dim backdrop. Hidden until show() or start().
 */
public final class WhiteProgressBar extends FrameLayout {

    public WhiteProgressBar(Context context) {
        this(context, null);
    }

    public WhiteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(0x66000000);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void start() {
        show();
    }

    public void stop() {
        hide();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
