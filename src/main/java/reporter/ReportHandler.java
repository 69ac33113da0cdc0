/*
 * Runs all reporting work one message at a time on its own HandlerThread. Public methods post
 * numbered messages (1 start, 3 collect, 4 report, 5 reset, 6 and 7 events, 8 delayed report), and
 * handleMessage executes them. Start creates three collectors, queues a report when the app
 * version changed, and fixes the refresh interval. A report fans out to collectors through delayed
 * collect messages, then to registered tasks whose priority bits overlap the flag, and re-arms
 * message 8 so reporting repeats. register and runCollector touch tasks and collectors directly
 * rather than through messages.
 */
package reporter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReportHandler extends Handler {

    private final TableHolder tableHolder;
    private final Context context;
    private final ConfigSource configSource;
    /**
     * Tasks are keyed by getLimit, so a second task with the same limit replaces the first.
     * resetTask looks tasks up by the same key.
     */
    private SparseArray<CachedTask2> tasks = new SparseArray<>();
    private List<Collector> collectors = new ArrayList<>();
    private long installTime;
    /**
     * Set during start to at least 600000 ms; dispatch uses it to re-arm the periodic report.
     */
    private long refreshIntervalMillis;

    private ReportHandler(Context context, Looper looper,
                          ConfigSource configSource, TableHolder tableHolder) {
        super(looper);
        this.context = context;
        this.configSource = configSource;
        this.tableHolder = tableHolder;
    }

    /**
     * 创建 ReportHandler 对象
     */
    public static ReportHandler create(Context context,
                                       ConfigSource configSource, TableHolder tableHolder) {

        // A dedicated thread keeps collection and reporting off the caller's thread, and its
        // Looper serializes every message.
        HandlerThread thread = new HandlerThread("O_H");
        thread.start();
        return new ReportHandler(context, thread.getLooper(),
                configSource, tableHolder);
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }

    public void register(CachedTask2 task) {
        // Tasks that cannot request are never stored, so dispatch and reset never see them.
        if (task.canRequest()) {
            tasks.put(task.getLimit(), task);
        }
    }

    /**
     * 调度逻辑产生的数据上报
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// MSG_START
                // Clearing first keeps a repeated start from adding duplicate collectors.
                collectors.clear();
                collectors.add(new PrimaryCollector(context, this));
                collectors.add(new SecondaryCollector(context, this));
                collectors.add(new TertiaryCollector(context, this));

                boolean hasChanged = false;
                int lastVersionCode =
                        CacheStore.getInt(context, "c_a_v_c");
                int versionCode = AppContextHolder.getVersionCode();
                // On a version change the new code is stored, per-collector timestamps are zeroed,
                // and a mask-128 report is queued; onFlag then maps 128 to setFlag(1).
                if (lastVersionCode != versionCode) {
                    hasChanged = true;
                    CacheStore.putInt(context, "c_a_v_c", versionCode);
                    // This must run after the collectors above exist, because putBundle takes one
                    // key from each collector.
                    putBundle();
                    scheduleReport(new FieldMask(128));
                }

                //上报频率不低于10分钟
                refreshIntervalMillis = Math.max(600000L,
                        configSource.getLong("ZHkDqOk", 600000L));

                // Without a version change, message 8 triggers a mask-256 report 3 s later
                // instead.
                if (!hasChanged) {
                    sendEmptyMessageDelayed(8, 3000L);
                }

                try {
                    // If the lookup fails, installTime stays 0. Then now minus installTime is far
                    // over an hour, so getStartupDelay uses BufferHelper's delay.
                    installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                }
                break;
            case 3://MSG_COLLECT
                CollectTask collectTask = (CollectTask) msg.obj;
                collectTask.execute();//数据收集
                // The task's own execute runs first, then it is handed to TaskRunner with the
                // context.
                TaskRunner.run(context, collectTask);
                break;
            case 4://MSG_REPORT
                dispatch(msg);
                break;
            case 5://MSG_RESET
                // arg1 carries the limit that resetTask packed into the message.
                CachedTask2 task = tasks.get(msg.arg1);
                if (task != null) {
                    task.reset();
                }
                break;
            case 6://MSG_SEND_EVENT
                handleEvent((ReportEvent) msg.obj);
                break;
            case 7://MSG_SEND_EVENT2
                Bundle bundle = (Bundle) msg.obj;
                // A null bundle is ignored. The event name and values come from keys e_v_t and
                // e_v_t_l.
                if (bundle != null) {
                    reportEvent(bundle.getString("e_v_t"), bundle.getIntArray("e_v_t_l"));
                }
                break;
            case 8://MSG_DELAYED_REPORT
                scheduleReport(new FieldMask(256));
                break;

        }
    }

    /**
     * 上报频率
     * 在MSG_START时调用
     */
    private void putBundle() {
        Bundle bd = new Bundle();
        for (Collector c : collectors) {
            bd.putLong(c.getBundleKey(), 0);
        }
        bd.putLong("a_l_l_u", 0);

        CacheStore.putBundle(context, bd);
    }

    /**
     * 上报数据分发
     */
    private void dispatch(Message msg) {
        if (!ConfigManager.getInstance().isEnabled()) {
            return;
        }
        // Cancels any pending delayed report so it does not fire in addition to this one.
        removeMessages(8);
        FieldMask fieldMask = (FieldMask) msg.obj;

        // 收集数据
        scheduleAll(fieldMask);

        int flag = fieldMask.value;
        onFlag(flag);

        int i = 0;
        int N = tasks.size();

        //把数据发送到下面不同的任务中
        for (; i < N; i++) {
            CachedTask2 task = tasks.valueAt(i);
            // This is a bitwise test. For example, a task priority of 384 with flag 128 gives 384
            // & 128 = 128, so the task runs. With flag 1 the result is 0, so it is skipped.
            if (task.isSupported() && (task.getPriority() & flag) != 0) {
                task.doExecute(fieldMask);
            }
        }

        // Re-arms the periodic report, so the next one comes refreshIntervalMillis after this
        // dispatch.
        removeMessages(8);
        sendEmptyMessageDelayed(8, refreshIntervalMillis);
    }

    private void handleEvent(ReportEvent event) {
        if (event == null) {
            return;
        }
        // 上报事件
        if (event.shouldSend()) {
            // Events go out only when shouldSend allows it.
            tableHolder.send(event.getEvent(), 25);
        }
    }

    private void reportEvent(String event, int[] values) {
        if (!TextUtils.isEmpty(event)
                && values != null) {
            // Builds one event table from the name string, the values vector, the current time and
            // 0. finish must precede send so the buffer is complete.
            FlatBufferBuilder builder = new FlatBufferBuilder();
            int t = BufferHelper.createString(builder, event);
            int data = EventTable.createValuesVector(builder, values);
            int et = EventTable.createEvent(builder, t, data,
                    System.currentTimeMillis(), 0);

            builder.finish(et);

            if (tableHolder != null) {
                tableHolder.send(builder, 2);
            }
        }
    }

    /**
     * 根据上报标志执行相应操作
     */
    private void onFlag(int flag) {
        // This matches exact values, unlike dispatch's bitwise test, so a combined flag such as
        // 129 hits no case.
        switch (flag) {
            case 1:
                CacheStore.recordEvent(context, "s_o_c");
                break;
            case 2:
                CacheStore.recordEvent(context, "s_of_c");
                break;
            case 128:
                ConfigManager.getInstance().setFlag(1);
                break;
        }
    }

    private void scheduleAll(FieldMask fieldMask) {
        for (Collector c : collectors) {
            if (c.isEnabled()) {
                schedule(c, fieldMask);
            }
        }
    }

    /**
     * 创建数据收集任务
     */
    private void schedule(Collector collector, FieldMask mask) {
        // The delay is recomputed for each collector, but all collectors in one pass normally get
        // the same value.
        long delay = getStartupDelay();

        Message msg = obtainMessage(3,
                new CollectTask(collector, mask.value));
        sendMessageDelayed(msg, delay);
    }

    /**
     * 数据收集的延迟：安装后一小时内立即收集
     */
    private long getStartupDelay() {
        long now = System.currentTimeMillis();
        long offset = now - installTime;
        // Installed 30 minutes ago gives offset 1800000, so collection runs at once. Two hours
        // ago, or a clock earlier than install, falls back to BufferHelper's delay.
        if (offset > 0 && offset < 3600000L) {
            return 0L;
        }
        return BufferHelper.getDelayMillis();
    }

    void scheduleReport(FieldMask mask) {
        // Masks 32 and 16 are dropped. Other masks cancel any pending message 4, so rapid calls
        // collapse into one report 5 s after the last call, carrying that call's mask.
        if (mask.value != 32 &&
                mask.value != 16) {
            removeMessages(4);
            sendMessageDelayed(obtainMessage(4,
                    mask), 5000L);
        }
    }

    public void start() {
        sendEmptyMessage(1);
    }

    void resetTask(int limit) {
        // The limit travels in arg1 and is read back by the reset case.
        sendMessage(obtainMessage(5, limit, 0));
    }

    void sendEvent(ReportEvent event) {
        sendMessage(obtainMessage(6, event));
    }

    void sendEventBundle(Bundle bundle) {
        sendMessage(obtainMessage(7, bundle));
    }

    /**
     * This matches the exact class only, not subclasses, and stops at the first match. collect
     * runs on the caller's thread, not the handler thread.
     */
    void runCollector(Class<? extends Collector> cls) {
        for (Collector collector : collectors) {
            if (collector.getClass() == cls) {
                collector.collect(context);
                break;
            }
        }
    }
}
