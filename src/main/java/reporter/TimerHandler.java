/*
 * Runs a timer loop on its own looper: the constructor posts the first MSG_TASK_TIMER, and each
 * handled message checks the deadline, processes the task array and reposts itself with an
 * interval that grows by STEP while tasks fire and resets when none do. Past the deadline it stops
 * the loop, hands the message's request to the first UploadTask if TaskStatus reports -2, and
 * quits the looper, ending the thread Companion.create started. The task array is kept by
 * reference and its tasks are only saved, refreshed or invalidated here.
 */
package reporter;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

// 定时任务处理器：在截止时间之前定时检查任务，并触发需要执行的任务。
// 此实现使用一个 HandlerThread，使用 Message 消息携带 TaskRequest 参数
public final class TimerHandler extends Handler {
  public static final Companion Companion = new Companion((byte) 0);

  private static final int MSG_TASK_TIMER = 0X0006;
  // 第一轮检查的延迟（毫秒）
  private static final long BASE_INTERVAL = 1000L;
  // 本轮有任务被触发时间隔的增量（毫秒）
  private static final long STEP = 200L;
  // 任务列表
  private final TimedCache[] tasks;
  // 截止时间点（绝对时间，elapsedRealtime）
  private final long deadline;
  // 初始定时间隔
  private final long baseInterval;
  // 实际使用的间隔（本轮没有任务触发时重置为初始值）
  private long interval;
  // 创建时距截止时间的剩余时长
  private final long timeOffset;

  /**
   * The byte argument is unused; the call goes straight to the private constructor.
   */
  public TimerHandler(Looper looper, TimedCache[] tasks, long deadline, long baseInterval, byte b) {
    this(looper, tasks, deadline, baseInterval);
  }

  private TimerHandler(Looper looper, TimedCache[] tasks, long deadline, long baseInterval) {
    super(looper);
    this.tasks = tasks;
    this.deadline = deadline;
    this.baseInterval = baseInterval;
    this.interval = baseInterval;
    this.timeOffset = deadline - SystemClock.elapsedRealtime();
    // 启动定时器：延迟 BASE_INTERVAL 触发第一轮
    sendMessageDelayed(obtainMessage(MSG_TASK_TIMER, TaskRequest.MSG_TIMER), BASE_INTERVAL);
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == MSG_TASK_TIMER) {
      // The comparison is strict, so a message handled exactly at the deadline still runs a normal
      // round.
      if (SystemClock.elapsedRealtime() > this.deadline) {
        // 已过截止时间：如果存在上传任务且状态为 -2，用当前请求触发该上传任务。

        // 结束周期性计划任务
        removeMessages(MSG_TASK_TIMER);
        UploadTask uploadTask = null;
        TimedCache[] taskArr = this.tasks;
        // Only the first UploadTask in the array is considered.
        int i = 0;
        int length = taskArr.length;
        while (i < length) {
          TimedCache cacheTask = taskArr[i];
          if (cacheTask instanceof UploadTask) {
            uploadTask = (UploadTask) cacheTask;
            break;
          }
          i++;
        }
        if (uploadTask != null && TaskStatus.getStatus() == -2) {
          Object obj = msg.obj;
          // An obj that is not a TaskRequest is treated as no request instead of being cast.
          if (!(obj instanceof TaskRequest)) {
            obj = null;
          }
          TaskRequest taskRequest = (TaskRequest) obj;
          if (taskRequest != null) {
            uploadTask.invalidateWith(new TimedCache.CacheConfig(taskRequest));
          }
        }

        // 关闭线程，释放资源
        getLooper().quit();
        return;
      }

      Object obj = msg.obj;
      TaskRequest taskRequest = (TaskRequest) (obj instanceof TaskRequest ? obj : null);

      // A null request skips the round but still reschedules with the unchanged interval.
      if (taskRequest != null) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "C_SY");
        bundle.putString("flag_s", taskRequest.toString());
        EventLogger4.log(bundle);

        // flush saves every task's timestamp, disabled or invalidated ones included, before any
        // task is checked.
        if (taskRequest.flush) {
          saveAll();
        }

        TimedCache[] taskArr2 = this.tasks;
        boolean fire = false;
        for (TimedCache task : taskArr2) {
          if (task.isEnabled() && !task.invalidated) {
            boolean valid = taskRequest.force || task.isExpired();
            // An UploadTask only refreshes TaskStatus, whatever force or expiry say, and still
            // counts as firing; other tasks are invalidated only when force is set or they have
            // expired.
            if (task instanceof UploadTask) {
              TaskStatus.refresh();
            } else {
              if (!valid) {
                continue;
              }
              TimedCache.CacheConfig config = new TimedCache.CacheConfig(taskRequest);
              task.invalidateWith(config);
            }
            fire = true;
          }
        }
        // With baseInterval 1000, three firing rounds give delays of 1200, 1400 and 1600 ms, and
        // one quiet round drops back to 1000.
        if (fire) {
          interval += STEP;
        } else {
          interval = baseInterval;
        }
      }
      sendMessageDelayed(obtainMessage(MSG_TASK_TIMER, TaskRequest.MSG_TIMER), interval);
    }
  }

  private final void saveAll() {
    TimedCache[] taskArr = this.tasks;
    for (TimedCache task : taskArr) {
      task.saveTimestamp();
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte b) {
      this();
    }

    /**
     * duration is relative and becomes an absolute elapsedRealtime deadline; the thread is started
     * first because HandlerThread.getLooper returns null for a thread that is not running.
     */
    public static TimerHandler create(String threadName, TimedCache[] tasks, long duration, long baseInterval) {
      HandlerThread ht = new HandlerThread(threadName);
      ht.start();
      return new TimerHandler(ht.getLooper(), tasks, SystemClock.elapsedRealtime() + duration, baseInterval, (byte) 0);
    }
  }
}
