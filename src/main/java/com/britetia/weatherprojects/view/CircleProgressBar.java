/*
 * A clickable loading overlay that inflates a spinner layout into itself. show and hide switch its
 * visibility between VISIBLE and GONE and record the state in shown.
 */
package com.britetia.weatherprojects.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.britetia.weatherprojects.R;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.OPRBOPPPP;

public final class CircleProgressBar extends FrameLayout {
    public Map<Integer, View> viewCache;
    private boolean shown;

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, OPRBOPPPP marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void show() {
        // show also clears the view tag before making the overlay visible.
        this.setTag((Object)null);
        this.shown = true;
        this.setVisibility(VISIBLE);
    }

    public final void hide() {
        this.shown = false;
        this.setVisibility(GONE);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, (OPRBOPPPP)null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewCache = (Map)(new LinkedHashMap());
        LayoutInflater.from(context).inflate(R.layout.layout_loading_circle_progressbar, (ViewGroup)this);
        // Being clickable, the visible overlay consumes taps, so they do not reach the views
        // beneath it.
        this.setClickable(true);
    }
}
