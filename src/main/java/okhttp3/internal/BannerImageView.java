package okhttp3.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture in UnknownSourceDialog of the settings row to switch on: the row's title (and its
 * summary, when there is one) beside a switched-on toggle, drawn over the view's own image.
 */
public class BannerImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private String title;
    private String summary;

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String title, String summary) {
        this.title = title;
        this.summary = summary;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        float pad = 16 * dp;
        float middle = getHeight() / 2f;
        if (title != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(15 * dp);
            canvas.drawText(title, pad, summary == null ? middle + 5 * dp : middle - 4 * dp, paint);
        }
        if (summary != null) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            canvas.drawText(summary, pad, middle + 14 * dp, paint);
        }
        float radius = 10 * dp;
        float knob = getWidth() - pad - radius;
        track.set(knob - 2.2f * radius, middle - radius, knob + radius, middle + radius);
        paint.setColor(0xFF3D7FFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knob, middle, radius * 0.8f, paint);
    }
}
