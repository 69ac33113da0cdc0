/*
 * Coordinates five TimedCache tasks on a given Looper. Construction queues message 0, which runs
 * startup work on that looper: optional scheduling of the tasks, handling of an increased version
 * code, an INIT request and a maintenance pass that runs at most once a day. Message 1 carries a
 * TaskRequest, messages 2, 3 and 5 pass their payload to Stats, and message 4 runs an update check
 * whose result is broadcast and logged. post() keeps only the latest queued request, and
 * handleRequest invalidates each enabled task that is not yet invalidated and is either forced or
 * expired.
 */
package reporter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import java.io.File
import java.util.concurrent.TimeUnit

internal class ReportHandler private constructor(looper: Looper, private val context: Context) :
    Handler(looper) {

    /**
     * The tasks are added in the order shown, and runTasks and handleRequest walk them in that
     * same order.
     */
    @JvmField
    val tasks: ArrayList<TimedCache> = ArrayList()

    init {
        tasks.add(SyncTask(context))
        tasks.add(IntervalTask(context))
        tasks.add(UploadTask(context))
        tasks.add(DataLoader(context))
        tasks.add(BeaconTask(context))
        // Queued instead of called directly, so the startup work runs on the looper thread once
        // construction has finished.
        sendEmptyMessage(0)
    }

    final override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                // The tasks are scheduled only if there is no session or it is valid, and the app
                // was launched 1 to 14999 ms ago. For example, a launch 3000 ms ago schedules them
                // in 15000 ms, while a launch 20000 ms ago does not.
                if ((ListenerRegistry.session() == null || ListenerRegistry.session()?.isValid == true) &&
                    System.currentTimeMillis() - AppContextHolder.launchTime() in 1..14999
                ) {
                    scheduleInterval(15000L)
                }
                val currentVersionCode = AppContextHolder.versionCode()
                val prevVersionCode = PrefsUtil.getInt2(context, "samv")
                // With a stored value of 11 and a current value of 12, the code saves 12, clears
                // pending stats, refreshes all tasks and sets vld. With a stored value of 0, it
                // only saves the new value.
                if (prevVersionCode >= 0  && currentVersionCode > prevVersionCode) {
                    PrefsUtil.putInt(context, "samv", currentVersionCode)
                    if (prevVersionCode > 0) {
                        Stats.clearPending()
                        runTasks()
                        PrefsUtil.putBoolean(context, "vld", true)
                    }
                }
                handleRequest(TaskRequest.INIT)
                // With the default of 0, the first run always passes the 24-hour check.
                val lastTime = PrefsUtil.getLong2(context, "lcod", 0L)
                val now = System.currentTimeMillis()
                // at most once every 24 hours, or when the clock went back
                if (now < lastTime || now - lastTime > TimeUnit.HOURS.toMillis(24)) {
                    PrefsUtil.putLong(context, "lcod", now)
                    val count = Stats.pendingCount()
                    // The pending stats are flushed only when their count is strictly above the
                    // threshold from ListenerRegistry, which defaults to 4000.
                    if (count > ListenerRegistry.getInt("uaTEv22", 4000)) {
                        Stats.flushPending()
                    }
                    val dir = File(context.filesDir, "ccf")
                    if (dir.exists()) {
                        FileCleaner.clean(dir)
                    }
                }
            }
            1 -> {
                // A message whose payload is not a TaskRequest is dropped without any effect.
                val request = msg.obj as? TaskRequest ?: return
                handleRequest(request)
            }
            5 -> {
                val event = msg.obj as String
                Stats.recordEvent(event)
            }
            2 -> {
                val data  = msg.obj as HashMap<String, Int>
                Stats.saveCounts(data)
            }
            3 -> {
                val data = msg.obj as HashMap<String, Int>
                Stats.sendCounts(data)
            }
            4 -> {
                val c = context
                val config = TimedCache.CacheConfig(TaskRequest.MANUAL_CHECK_APP_UPDATE)
                // A new DataLoader is built here instead of reusing the one in tasks. On success,
                // the data (or 0 if it is null) is logged; on error, Result3(-2) is broadcast and
                // -1 is logged.
                val configRequest = ConfigRequest(c, DataLoader(c), config)
                val callback = ConfigCallback(c, config)
                val task = NetTask(c, configRequest, callback)
                task.execute(object : ResultListener<Int> {
                    override fun onResult(result: Result3<Int>) {
                        ResultBroadcaster.send(context, result)
                        EventLogger4.log(TimedCache.CacheConfig(TaskRequest.MANUAL_CHECK_APP_UPDATE), result.data ?: 0)
                    }

                    override fun onError(e: Exception) {
                        ResultBroadcaster.send(context, Result3<Int>(-2))
                        EventLogger4.log(TimedCache.CacheConfig(TaskRequest.MANUAL_CHECK_APP_UPDATE), -1)
                    }
                })
            }
        }
    }

    private fun runTasks() {
        // Every task is refreshed, whether or not it is enabled.
        for (task in tasks) {
            task.refresh()
        }
    }

    fun scheduleInterval(delayed: Long) {
        // IntervalTask is scheduled under its own name, and DataLoader, BeaconTask and UploadTask
        // are scheduled together. SyncTask is not scheduled here. Adding elapsedRealtime makes
        // each call's name distinct.
        val interval = tasks.firstOrNull { it is IntervalTask }
        if (interval != null) {
            TimerHandler.schedule("CHFA" + SystemClock.elapsedRealtime(), arrayOf(interval), delayed, 202)
        }
        val others = ArrayList<TimedCache>()
        for (task in tasks) {
            if (task is DataLoader || task is BeaconTask || task is UploadTask) {
                others.add(task)
            }
        }
        TimerHandler.schedule("CHFF" + SystemClock.elapsedRealtime(), others.toTypedArray(), delayed, 2002)
    }

    private fun handleRequest(request: TaskRequest) {
        val bundle = Bundle()
        bundle.putString("action_s","C_SY")
        bundle.putString("flag_s",request.toString())
        EventLogger4.logBundle(bundle)
        if (request.flushAll) {
            runTasks()
        }
        for (task in tasks) {
            // A task already invalidated is skipped, so it is invalidated at most once per pass.
            if (!task.isEnabled || task.invalidated) {
                continue
            }
            // A forced request invalidates a task even if it has not expired.
            if (request.forced || task.isExpired()) {
                task.invalidateWith(TimedCache.CacheConfig(request))
            }
        }
    }

    fun post(request: TaskRequest, delayed: Boolean = true) {
        // Any request still in the queue is removed, so several posts within 5 s collapse to the
        // last one. An immediate post also cancels a delayed one that is still waiting.
        removeMessages(1)
        if (delayed) {
            sendMessageDelayed(obtainMessage(1, request), 5000L)
        } else {
            sendMessage(obtainMessage(1, request))
        }
    }

    companion object
}
