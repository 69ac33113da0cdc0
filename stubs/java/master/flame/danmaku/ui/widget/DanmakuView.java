// Stand-in for DanmakuFlameMaster's DanmakuView (not served): a plain view that keeps the items it
// is given and draws their text, scrolling from right to left, from their time on.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DanmakuView extends View {

    /** Told once the view is prepared. */
    public interface Callback {
        void onPrepared();
    }

    /** One danmaku: its text and the view time (ms) it appears at. */
    public interface Item {
        CharSequence getText();

        long getTime();
    }

    /** How long an item takes to cross the view. */
    private static final long SHOW_MS = 8000L;

    private final List<Item> items = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler main = new Handler(Looper.getMainLooper());
    private Callback callback;
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private volatile boolean shown = true;
    private long startClock;
    private long pausedAt;
    private long pausedTotal;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The parser and config are kept by the caller; the view is ready on the next main-loop turn. */
    public void prepare(Object parser, Object config) {
        main.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                Callback cb = callback;
                if (cb != null) {
                    cb.onPrepared();
                }
            }
        });
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        started = true;
        paused = false;
        startClock = SystemClock.uptimeMillis();
        pausedTotal = 0;
        postInvalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Milliseconds the view has run since start, pauses left out. */
    public long getCurrentTime() {
        if (!started) {
            return 0L;
        }
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        return now - startClock - pausedTotal;
    }

    /** Keeps the item (dropping items that have already crossed the view) and redraws. */
    public void addDanmaku(Item item) {
        long now = getCurrentTime();
        for (Item old : items) {
            if (old.getTime() + SHOW_MS < now) {
                items.remove(old);
            }
        }
        items.add(item);
        postInvalidate();
    }

    public List<Item> getItems() {
        return new ArrayList<>(items);
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            pausedTotal += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidate();
        }
    }

    public void release() {
        prepared = false;
        started = false;
        items.clear();
        callback = null;
        postInvalidate();
    }

    /** hide(): items are kept but not drawn. */
    public void QQRDQOPDP() {
        shown = false;
        postInvalidate();
    }

    /** isPrepared(). */
    public boolean BPODB() {
        return isPrepared();
    }

    /** show(): items are drawn again. */
    public void BBRQQBODB() {
        shown = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || !started) {
            return;
        }
        long now = getCurrentTime();
        float lineHeight = paint.getTextSize() * 1.6f;
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        int i = 0;
        for (Item item : items) {
            long age = now - item.getTime();
            if (age < 0 || age > SHOW_MS || item.getText() == null) {
                i++;
                continue;
            }
            String text = item.getText().toString();
            float width = paint.measureText(text);
            float x = getWidth() - (getWidth() + width) * age / (float) SHOW_MS;
            float y = lineHeight * (i % lines + 1);
            canvas.drawText(text, x, y, paint);
            i++;
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
