package com.britetia.weatherprojects.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of the all-cities list: touching a letter reports it (and shows it
 * in the overlay view while the finger is down).
 */
public class SideIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int navigationBarHeight;
    private int selectedIndex = -1;
    private TextView overlayView;
    private OnLetterSelectedListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
        invalidate();
    }

    public SideIndexBar setOverlayView(TextView overlay) {
        this.overlayView = overlay;
        return this;
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the letter of the section now at the top of the list.
     */
    public void setSelectLetter(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                if (selectedIndex != i) {
                    selectedIndex = i;
                    invalidate();
                }
                return;
            }
        }
    }

    private float itemHeight() {
        int usable = getHeight() - navigationBarHeight;
        return usable <= 0 ? 0 : (float) usable / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? Color.parseColor("#535DFB") : Color.parseColor("#808080"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return false;
        }
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / itemHeight)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selectedIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectedIndex = index;
                    invalidate();
                    if (overlayView != null) {
                        overlayView.setVisibility(VISIBLE);
                        overlayView.setText(LETTERS[index]);
                    }
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayView != null) {
                    overlayView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String index, int position);
    }
}
