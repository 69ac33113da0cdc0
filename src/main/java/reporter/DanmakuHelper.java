/*
 * Drives a scrolling comment overlay on a DanmakuView through shared static state and the single
 * INSTANCE. init configures the DanmakuContext, loads saved entries and configured entries into
 * danuList, and prepares the view with an empty parser. DanmakuViewCallback.onPrepared then starts
 * the view and a Timer whose DanmuTask replays danuList in order, one entry every 600 ms, starting
 * a new pass about every 3000 ms. addDanmaku(String) appends a user entry, saves it and shows it
 * at once. pause, resume and release switch the shared paused flag and the timer, and release
 * clears the view and context, so init must run again afterwards.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class DanmakuHelper {
    private static final boolean debug = false;
    private static DanmakuView danmakuView;
    public static final DanmakuHelper INSTANCE = new DanmakuHelper();
    private static final String TAG = "DanmakuHelper";
    /**
     * Copy-on-write because the timer thread reads it by index while other threads add entries or
     * clear it. Saved history comes first, then configured entries, then live additions.
     */
    private static final CopyOnWriteArrayList<String> danuList = new CopyOnWriteArrayList<>();
    private static final String PREFS_NAME = "sp_name_danmu_history";
    private static final String PREFS_KEY = "key_dammu";
    /**
     * One of these is picked per item and kept in a DrawableHolder, so DrawableCacheStuffer paints
     * the same background each time that item is drawn.
     */
    private static final int[] BACKGROUNDS = {
            R.drawable.bg_danmaku_red,
            R.drawable.bg_danmaku_blue,
            R.drawable.bg_danmaku_green,
    };
    private static DanmakuContext danmakuContext;
    /**
     * The persisted list that saveHistory appends to and serializes. It is null when the stored
     * JSON could not be read, and then nothing is saved.
     */
    private static List<String> history;
    private static volatile boolean paused;
    /**
     * Volatile because the timer thread reads it. A running task compares itself with this field
     * and stops once startTimer has installed a newer one.
     */
    private static volatile DanmuTask currentTask;
    private static AbstractLoader parser;
    private static Timer timer;

    private DanmakuHelper() {
    }

    /**
     * Resets paused and reloads history before anything else. The context is configured even with
     * a null view, but the method then returns before the parser and callback are set, so nothing
     * plays.
     */
    public void init(DanmakuView danmakuView) {
        DanmakuHelper.paused = false;
        restoreHistory();
        DanmakuHelper.danmakuView = danmakuView;

        danmakuContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 4);
        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        DanmakuContext danmakuContext = DanmakuHelper.danmakuContext;
        // Always passes, because the context was created just above.
        Intrinsics.checkNotNull(danmakuContext);
        danmakuContext.setScaleTextSize(1.2f)
                .setMaximumLines(2, 3f)
                .setDuplicateMergingEnabled(false)
                .preventOverlapping(maxLinesPair)//设置防弹幕重叠
                .setMaximumVisible(5)//限制同屏上限
                .setRepeatLimit(45)//限制重复弹幕
                .setTypeFilter(overlappingEnablePair)
                .setLineSpacing(1.5f)//设置间距
                .setCacheStuffer(new DrawableCacheStuffer(danmakuView == null ? null : danmakuView.getContext()), null);


        if (danmakuView == null) {
            return;
        }
        // A null stream yields a fresh EmptyParser, so the view starts with no items and every
        // item is added live.
        parser = createParser(null);
        if (danmakuView != null) {
            // Registered before prepare; its onPrepared starts the view and the timer.
            danmakuView.setCallback(new DanmakuViewCallback());
        }
        if (danmakuView != null) {
            danmakuView.prepare(parser, danmakuContext);
        }
        if (danmakuView != null) {
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * With a null stream it returns a new EmptyParser. Otherwise it parses the stream and hands
     * the data to the existing static parser as pending, then returns that same loader. A parse
     * failure is only printed, and the existing loader is still returned.
     */
    private AbstractLoader createParser(InputStream stream) {
        if (stream == null) {
            return new EmptyParser();
        }
        try {
            DanmakuParser parser = ParserFactory.create(ParserFactory.DEFAULT);
            parser.load(stream);
            DanmakuDataSource dataSource = parser.parse();
            AbstractLoader loader = DanmakuHelper.parser;
            if (loader != null) {
                loader.setPending(dataSource);
            }
        } catch (DanmakuLoadException e) {
            e.printStackTrace();
        }
        AbstractLoader loader = DanmakuHelper.parser;
        Intrinsics.checkNotNull(loader);
        return loader;
    }

    /**
     * Clears danuList first so a repeated init does not duplicate entries. Saved entries are added
     * before the configured ones and therefore play first in each pass.
     */
    private void restoreHistory() {
        danuList.clear();

        List<String> json = loadHistory();
        history = json;
        if (json != null) {

            List<String> strings = json;
            danuList.addAll(strings);
        }

        List<String> content = DanmuConfig.Companion.getInstance().getDanmu();
        danuList.addAll(content);
    }


    public final static DanmakuView getDanmakuView() {
        return danmakuView;
    }

    public final static void startTimer(DanmakuHelper helper) {
        helper.startTimer();
    }

    /**
     * Synchronized so two callers cannot each create a Timer. The old timer is cancelled first, so
     * at most one is scheduled. Delay 0 starts a pass immediately, and the 3000 ms period is
     * fixed-delay: with 10 entries a pass sleeps about 6 s, so the next pass begins as soon as it
     * ends.
     */
    private synchronized void startTimer() {
        // 按照顺序播放弹幕中的内容
        if (debug) Log.d(TAG, "addDanmaku");
        try {
            cancelTimer();
            // Always null after cancelTimer unless cancelling threw.
            if (timer == null) {
                timer = new Timer();
                if (timer != null) {
                    currentTask = new DanmuTask();
                    timer.schedule(currentTask, 0, 3000);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report("danmaku add error " + e.getMessage());
        }
    }

    /**
     * Shows an entry without recording it; the timer uses this form. It returns silently when the
     * context, its list or the view is missing. The base time is the view's current time plus 1200
     * ms, so an item created at 5000 ms gets 6200 ms.
     */
    public void addDanmaku(String danmaku, boolean withBorder) {
        BaseDanmaku danmu = null;
        if (danmakuContext != null && danmakuContext.danmakuList != null) {
            danmu = danmakuContext.danmakuList.createItem(1);
        }
        if (danmu == null) {
            return;
        }
        if (danmakuView == null) {
            return;
        }

        DrawableHolder extra = new DrawableHolder();
        extra.resId = RandomPicker.pick(BACKGROUNDS, PickPolicy.Default);
        danmu.setExtra(extra);
        danmu.label = danmaku;
        danmu.mode = 0;
        danmu.enabled = withBorder;

        // DrawableCacheStuffer.measure overwrites this with the pixel value of 10 dp before the
        // item is measured.
        danmu.repeatCount = DensityUtils.dpToPx(5f);
        danmu.startX = DensityUtils.dpToPx(12f);
        Intrinsics.checkNotNull(danmakuView);
        danmu.lastTick = ContextCompat.getColor(danmakuView.getContext(), R.color.color_333333);
        danmu.setBaseTime(danmakuView == null ? 1200L : (danmakuView.getCurrentTime() + 1200));
        if (danmakuView != null) {
            danmakuView.addDanmaku(danmu);
        }
    }


    /**
     * Records a new entry, then shows it at once with enabled false. Any exception is printed and
     * swallowed, so callers get no failure signal.
     */
    public void addDanmaku(final String content) {
        BaseDanmaku danmu;

        // 弹幕的最大保存数目是30
        try {
            if (DanmakuHelper.history != null) {
                List<String> list = DanmakuHelper.history;
                Intrinsics.checkNotNull(list);
                // Only a history of more than 30 entries stops the entry entirely. saveHistory
                // stops appending at 30, so with exactly 30 saved the entry is still queued and
                // shown but not saved.
                if (list.size() > 30) {
                    return;
                }
            }
            // Queued before the view checks, so the entry still joins later timer passes even when
            // it cannot be shown now.
            DanmakuHelper.danuList.add(content);
            saveHistory(content);
            danmu = (danmakuContext == null || danmakuContext.danmakuList == null) ? null : danmakuContext.danmakuList.createItem(1);
            if (danmu == null) {
                return;
            }
            if (danmakuView == null) {
                return;
            }
            DrawableHolder extra = new DrawableHolder();
            extra.setResId(RandomPicker.pick(BACKGROUNDS, PickPolicy.Default));
            danmu.setExtra(extra);
            danmu.label = content;
            danmu.repeatCount = DensityUtils.dpToPx(5f);
            danmu.mode = 0;
            danmu.enabled = false;

            Intrinsics.checkNotNull(danmakuView);
            danmu.setBaseTime(danmakuView.getCurrentTime() + 1200);
            danmu.startX = DensityUtils.dpToPx(12f);
            Intrinsics.checkNotNull(danmakuView);
            danmu.lastTick = ContextCompat.getColor(danmakuView.getContext(), R.color.color_333333);
            if (danmakuView != null) {
                danmakuView.addDanmaku(danmu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends and rewrites the whole list as JSON under PREFS_NAME/PREFS_KEY, but only while fewer
     * than 30 entries are stored. A null history means nothing is saved.
     */
    private void saveHistory(String content) {
        if (DanmakuHelper.history != null) {
            List<String> list = DanmakuHelper.history;
            Intrinsics.checkNotNull(list);
            if (list.size() < 30) {
                List<String> list2 = DanmakuHelper.history;
                if (list2 != null) {
                    list2.add(content);
                }
                SpHelper.save(PREFS_NAME, PREFS_KEY, JsonUtils.toJson(DanmakuHelper.history));
            }
        }
    }

    /**
     * An empty or missing stored string gives a new empty list. JSON that fails to parse gives
     * null, which leaves history null and disables saving for this session.
     */
    private List<String> loadHistory() {
        String serialized = SpHelper.getString(PREFS_NAME, PREFS_KEY, "");
        if (TextUtils.isEmpty(serialized)) {
            return new ArrayList<>();
        }

        List<String> restored = null;
        try {
            restored = JsonUtils.INSTANCE.getGson().fromJson(serialized, new HistoryTypeToken().getType());
        } catch (Exception e) {
            // unreadable history is treated as missing
        }
        return restored;
    }

    /**
     * Acts only on a prepared view. paused is set before the timer is cancelled, so a pass already
     * in progress stops at its next entry.
     */
    public void pause() {
        if (DanmakuHelper.danmakuView != null && DanmakuHelper.danmakuView.isPrepared()) {
            paused = true;
            if (DanmakuHelper.danmakuView != null) {
                DanmakuHelper.danmakuView.pause();
            }
            cancelTimer();
        }
    }

    /**
     * Does nothing unless pause actually ran. Restarting the timer begins a fresh pass from the
     * first entry.
     */
    public void resume() {
        boolean prepared = danmakuView == null ? false : danmakuView.isPrepared();
        if (prepared) {
            if (DanmakuHelper.paused) {
                paused = false;
                startTimer();
                if (DanmakuHelper.danmakuView != null) {
                    DanmakuHelper.danmakuView.resume();
                }
            }
        }
    }

    /**
     * paused is set first so a running task exits at its next check. Nulling the view and context
     * makes later addDanmaku calls return early.
     */
    public void release() {
        paused = true;
        if (danmakuView != null) {
            danmakuView.release();
        }
        danuList.clear();
        cancelTimer();
        danmakuView = null;
        danmakuContext = null;
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled and startTimer
     * builds a new one. Failures are reported rather than thrown.
     */
    private void cancelTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (timer != null) {
                timer.purge();
            }
            timer = null;
        } catch (Exception e) {
            ErrorReporter.report("timer cancel " + e.getMessage());
        }
    }

    /**
     * Each pass takes the list size once, then shows entries in index order 600 ms apart. For
     * example, 4 entries take about 2.4 s. It stops when paused or when startTimer has replaced it
     * as currentTask.
     */
    public static final class DanmuTask extends TimerTask {
        @Override
        public void run() {
            // 按照 顺序 显示
            int totleSize = danuList.size();
            for (int i = 0; i < totleSize; i++) {
                try {
                    if (isPaused() || currentTask != this) {
                        return;
                    }
                    // If release empties the list during a pass, this get throws and the exception
                    // is caught here. The paused check then ends the loop on the next entry.
                    String randDanmu = danuList.get(i);
                    INSTANCE.addDanmaku(randDanmu, false);
                    // 睡眠时间
                    SystemClock.sleep(600);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DanmakuHelper.isDebug()) {
                        String tag = DanmakuHelper.getTag();
                        e.printStackTrace();
                        Log.d(tag, KotlinUnit.INSTANCE.toString());
                    }
                }
            }
        }
    }

    /**
     * Renders each item as its background drawable only; drawText is empty, so the label is not
     * painted here. The context is null when init got no view, and then no background is drawn.
     */
    public static final class DrawableCacheStuffer extends CachedTextRenderer {
        private Context context;

        public DrawableCacheStuffer(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Replaces the value set in addDanmaku before the base class measures the item.
            danmaku.repeatCount = DensityUtils.dpToPx(10f);
            super.measure(danmaku, paint, fromWorkerThread);
        }

        // draws the randomly chosen background drawable over the whole item
        @Override
        protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            Drawable drawable = null;
            Object extra = danmaku.extra;
            if (extra instanceof DrawableHolder) {


                Context context = this.context;
                if (context == null) {
                    drawable = null;
                } else {
                    drawable = ContextCompat.getDrawable(context, ((DrawableHolder) extra).getResId());
                }
                // Uses the item's own width and height from the canvas origin; left and top are
                // not applied.
                Rect bounds = new Rect(0, 0, (int) danmaku.width, (int) danmaku.height);
                if (drawable != null) {
                    drawable.setBounds(bounds);
                }
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }
        }

        // no text is drawn here
        @Override
        public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }
    }

    public static boolean isPaused() {
        return DanmakuHelper.paused;
    }

    public final static String getTag() {
        return TAG;
    }

    public final static CopyOnWriteArrayList getDanmuList() {
        return danuList;
    }

    public final static boolean isDebug() {
        return DanmakuHelper.debug;
    }

    /**
     * Attached as the item's extra so the background chosen at add time is reused on every draw.
     * resId stays 0 unless set.
     */
    static final class DrawableHolder {
        private int resId;

        public DrawableHolder() {
        }

        public final int getResId() {
            return resId;
        }

        public final void setResId(int resId) {
            this.resId = resId;
        }
    }
}
