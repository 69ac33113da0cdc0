/*
 * Draws one column of a two-series chart: an upper and a lower series, each shown as a dot at the
 * column's horizontal center, with curve halves that join it to the previous and next values.
 * Callers chain the setters for the value range, the three values of each series and the highlight
 * flags, then call update, which triggers a new measure and a redraw. onMeasure caches the size
 * and the shared center x. onDraw maps each current value to a y coordinate, then draws the up
 * lines, the up dot, the down lines and the down dot in that order. Paints and paths are fields
 * and are reused on every frame.
 */
package com.britetia.weatherprojects.ui.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.DisplayUtils;
import reporter.OPRBOPPPP;

public final class FifthDaysCurveView extends View {
    public Map<Integer, View> viewCache;
    private int minValue;
    private int maxValue;
    private int upNextValue;
    private int upPrevValue;
    private int upCurrentValue;
    private int downNextValue;
    private int downPrevValue;
    private int downCurrentValue;
    private boolean dashedLines;
    private boolean upHighlighted;
    private boolean upPrevHighlighted;
    private boolean downHighlighted;
    private boolean downPrevHighlighted;
    private int measuredHeight;
    private int measuredWidth;
    private int upCenterX;
    private int downCenterX;
    private int upY;
    private int downY;
    private boolean drawUpLine;
    private boolean drawDownLine;
    private final Paint downPaint;
    private final Paint upPaint;
    private final Paint downHighlightPaint;
    private final Paint upHighlightPaint;
    private final Paint upDotPaint;
    private final Paint downDotPaint;
    private final Path upPath;
    private final Path downPath;
    private float lineAlpha;
    private float dotAlpha;

    /**
     * Constructor with a defaults mask: when the 2 bit is set, attrs becomes null, and when the 4
     * bit is set, defStyleAttr becomes 0. For example, the two-argument constructor passes 4, so
     * attrs is kept and defStyleAttr is 0. The marker argument is not read.
     */
    public FifthDaysCurveView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, OPRBOPPPP marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Each setter only stores its value and returns this for chaining. Nothing is redrawn until
     * update is called.
     */
    public final FifthDaysCurveView setMaxValue(int value) {
        this.maxValue = value;
        return this;
    }

    public final FifthDaysCurveView setMinValue(int value) {
        this.minValue = value;
        return this;
    }

    public final FifthDaysCurveView setDrawUpLine(boolean value) {
        this.drawUpLine = value;
        return this;
    }

    public final FifthDaysCurveView setDrawDownLine(boolean value) {
        this.drawDownLine = value;
        return this;
    }

    public final FifthDaysCurveView setUpNextValue(int value) {
        this.upNextValue = value;
        return this;
    }

    public final FifthDaysCurveView setUpPrevValue(int value) {
        this.upPrevValue = value;
        return this;
    }

    public final FifthDaysCurveView setUpCurrentValue(int value) {
        this.upCurrentValue = value;
        return this;
    }

    public final FifthDaysCurveView setDownNextValue(int value) {
        this.downNextValue = value;
        return this;
    }

    public final FifthDaysCurveView setDownPrevValue(int value) {
        this.downPrevValue = value;
        return this;
    }

    public final FifthDaysCurveView setDownCurrentValue(int value) {
        this.downCurrentValue = value;
        return this;
    }

    public final FifthDaysCurveView setUpHighlighted(boolean value) {
        this.upHighlighted = value;
        return this;
    }

    public final FifthDaysCurveView setUpPrevHighlighted(boolean value) {
        this.upPrevHighlighted = value;
        return this;
    }

    public final FifthDaysCurveView setDownHighlighted(boolean value) {
        this.downHighlighted = value;
        return this;
    }

    public final FifthDaysCurveView setDownPrevHighlighted(boolean value) {
        this.downPrevHighlighted = value;
        return this;
    }

    /**
     * requestLayout makes onMeasure run again, so the cached sizes and center follow any size
     * change. invalidate schedules onDraw, which recomputes upY and downY from the current values.
     */
    public final void update() {
        this.requestLayout();
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateSizes();
    }

    /**
     * Both series share one center x, half the measured width. For a 120 px wide view it is 60, so
     * the dot sits at x 60 and the next curve ends at 180, the center of the following column.
     */
    private final void updateSizes() {
        this.measuredHeight = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        this.measuredWidth = width;
        this.downCenterX = this.upCenterX = width / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Values between minValue and maxValue are mapped onto the view height
        this.upY = (int)((float)this.measuredHeight - (float)this.measuredHeight * 1.0F / (float)(this.maxValue - this.minValue) * (float)(this.maxValue - this.upCurrentValue));
        this.downY = (int)((float)this.measuredHeight - (float)this.measuredHeight * 1.0F / (float)(this.maxValue - this.minValue) * (float)(this.maxValue - this.downCurrentValue));
        this.drawUpLine(canvas);
        this.drawUpDot(canvas);
        this.drawDownLine(canvas);
        this.drawDownDot(canvas);
    }

    private final void drawUpLine(Canvas canvas) {
        Paint paint;
        int height;
        float y;
        int centerX;
        // upPaint is also used by drawUpDot, which switches it to FILL and a 6 dp width, so its
        // stroke settings are restored here at the start of every pass.
        this.upPaint.setPathEffect((PathEffect)null);
        this.upPaint.setStyle(Paint.Style.STROKE);
        this.upPaint.setColor(this.getContext().getResources().getColor(R.color.weather_content_fifth_days_up_line_color));
        this.upPaint.setStrokeWidth((float)DisplayUtils.dpToPx(this.getContext(), 1.5F));
        this.upPaint.setAntiAlias(true);
        // Left half: an S-curve from the previous value at x = -centerX, the previous column's
        // center, to the current dot. The control points at x 0 give flat tangents at both ends.
        // At t = 0.5 the curve is at x 0, with y halfway between the two heights, so it meets the
        // neighbouring column at the left edge at the mean height.
        if (this.drawUpLine) {
            height = this.measuredHeight;
            y = (float)height - (
                                 (float) height  * 1.0F / (float) (this.maxValue - this.minValue)
            ) *
                    ((float) (this.maxValue - this.upPrevValue));
            this.upPath.reset();
            this.upPath.moveTo(- ((float) this.upCenterX), y);
            this.upPath.cubicTo(0.0F, y, 0.0F, (float) this.upY, (float) this.upCenterX, (float) this.upY);
            // The left half follows the highlight flag of the previous value, while the right half
            // below follows the current value's flag.
            if (!this.upPrevHighlighted) {
                paint = this.upPaint;
            } else {
                paint = this.upHighlightPaint;
            }

            canvas.drawPath(this.upPath, paint);
        }

        // Right half, gated by drawDownLine: it mirrors the left half from the current dot to 3 *
        // centerX, with control points at 2 * centerX, which is the right edge. It crosses that
        // edge at the mean of the current and next heights.
        if (this.drawDownLine) {
            height = this.measuredHeight;
            y = (float)height
                        - (
                                ((float)height * 1.0F) / ((float)(this.maxValue - this.minValue))
                                    )
                        * ((float)(this.maxValue - this.upNextValue));
            this.upPath.reset();
            this.upPath.moveTo((float)this.upCenterX, (float)this.upY);
            centerX = this.upCenterX;
            this.upPath.cubicTo((float)(centerX * 2), (float)this.upY, (float)(centerX * 2), y, (float)centerX * 3.0F, y);
            if (!this.upHighlighted) {
                paint = this.upPaint;
            } else {
                paint = this.upHighlightPaint;
            }

            canvas.drawPath(this.upPath, paint);
        }

    }

    private final void drawUpDot(Canvas canvas) {
        Paint selected;
        // A highlighted dot uses its own paint. Otherwise the line paint is reused and left in
        // FILL style, which drawUpLine undoes on the next frame.
        if (this.upHighlighted) {
            selected = this.upDotPaint;
        } else {
            selected = this.upPaint;
        }

        Paint paint = selected;
        paint.setColor(this.getContext().getResources().getColor(R.color.weather_content_fifth_days_up_line_color));
        paint.setPathEffect((PathEffect)null);
        // setColor also replaces the alpha, so dotAlpha is applied after it. At the default of 1.0
        // it gives 255.
        if (this.upHighlighted) {
            paint.setAlpha((int)(this.dotAlpha * (float)255));
        }

        paint.setStrokeWidth((float)DisplayUtils.dpToPx(this.getContext(), 6.0F));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)this.upCenterX, (float)this.upY, (float)DisplayUtils.dpToPx(this.getContext(), 3.0F), paint);
    }

    private final void drawDownLine(Canvas canvas) {
        Paint paint;
        int height;
        float y;
        int centerX;
        this.downPaint.setPathEffect((PathEffect)null);
        this.downPaint.setStyle(Paint.Style.STROKE);
        this.downPaint.setColor(this.getContext().getResources().getColor(R.color.weather_content_fifth_days_down_line_color));
        this.downPaint.setStrokeWidth((float)DisplayUtils.dpToPx(this.getContext(), 1.5F));
        this.downPaint.setAntiAlias(true);
        // The lower series uses the same gating flags and curve geometry as the upper one, with
        // its own values, paints and center x.
        if (this.drawUpLine) {
            height = this.measuredHeight;
            y = (float)height
                        - (
                                (float)height
                                        * 1.0F / (float)(this.maxValue - this.minValue)
                                    )
                            * (float)(this.maxValue - this.downPrevValue);

            this.downPath.reset();
            this.downPath.moveTo(- ((float) this.downCenterX), y);
            this.downPath.cubicTo(0.0F, y, 0.0F, (float) this.downY, (float) this.downCenterX, (float) this.downY);
            if (!this.downPrevHighlighted) {
                paint = this.downPaint;
            } else {
                paint = this.downHighlightPaint;
            }

            canvas.drawPath(this.downPath, paint);
        }

        if (this.drawDownLine) {
            height = this.measuredHeight;
            y = (float)height
                        - (
                                (float)height
                                        * 1.0F / (float)(this.maxValue - this.minValue)
                                    )
                            * (float)(this.maxValue - this.downNextValue);

            this.downPath.reset();
            this.downPath.moveTo((float)this.downCenterX, (float)this.downY);
            centerX = this.downCenterX;
            this.downPath.cubicTo((float)(centerX * 2), (float) this.downY, (float)(centerX * 2), y, (float)centerX * 3.0F, y);
            if (!this.downHighlighted) {
                paint = this.downPaint;
            } else {
                paint = this.downHighlightPaint;
            }

            canvas.drawPath(this.downPath, paint);
        }

    }

    private final void drawDownDot(Canvas canvas) {
        Paint selected;
        if (this.downHighlighted) {
            selected = this.downDotPaint;
        } else {
            selected = this.downPaint;
        }

        Paint paint = selected;
        paint.setColor(this.getContext().getResources().getColor(R.color.weather_content_fifth_days_down_line_color));
        paint.setPathEffect((PathEffect)null);
        if (this.downHighlighted) {
            paint.setAlpha((int)(this.dotAlpha * (float)255));
        }

        paint.setStrokeWidth((float)DisplayUtils.dpToPx(this.getContext(), 6.0F));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)this.downCenterX, (float)this.downY, (float)DisplayUtils.dpToPx(this.getContext(), 3.0F), paint);
    }

    /**
     * Used for XML inflation. It passes mask 4, so attrs is kept and defStyleAttr is 0.
     */
    public FifthDaysCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (OPRBOPPPP)null);
    }

    public FifthDaysCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both halves of each series start enabled and both alphas start at 1.0. Only the two
        // highlight paints are configured here, once; the plain line and dot paints are set up on
        // each draw.
        super(context, attrs, defStyleAttr);
        this.viewCache = (Map)(new LinkedHashMap());
        this.drawUpLine = true;
        this.drawDownLine = true;
        this.downPaint = new Paint();
        this.upPaint = new Paint();
        this.downHighlightPaint = new Paint();
        this.upHighlightPaint = new Paint();
        this.upDotPaint = new Paint();
        this.downDotPaint = new Paint();
        this.upPath = new Path();
        this.downPath = new Path();
        this.lineAlpha = 1.0F;
        this.dotAlpha = 1.0F;

        Paint paint = upHighlightPaint;
        if (dashedLines) {
            paint.setPathEffect((PathEffect)(new DashPathEffect(new float[]{(float) DisplayUtils.dpToPx(context, 3.0F), (float) DisplayUtils.dpToPx(context, 3.0F)}, 0.0F)));
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.weather_content_fifth_days_up_line_color));
        paint.setStrokeWidth((float) DisplayUtils.dpToPx(context, 1.5F));
        paint.setAntiAlias(true);
        // lineAlpha is 1.0 at this point, so both highlight paints get alpha 255. The alpha is set
        // after setColor, which would otherwise replace it.
        float maxAlpha = 255;
        paint.setAlpha((int) (lineAlpha * maxAlpha));
        paint = downHighlightPaint;
        if (dashedLines) {
            paint.setPathEffect((PathEffect)(new DashPathEffect(new float[]{(float) DisplayUtils.dpToPx(context, 3.0F), (float) DisplayUtils.dpToPx(context, 3.0F)}, 0.0F)));
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.weather_content_fifth_days_down_line_color));
        paint.setStrokeWidth((float) DisplayUtils.dpToPx(context, 1.5F));
        paint.setAntiAlias(true);
        paint.setAlpha((int) (maxAlpha * lineAlpha));
    }
}
