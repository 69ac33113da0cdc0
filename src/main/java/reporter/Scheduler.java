package reporter;

/**
 * Scheduling contract with no behaviour of its own. Delay units, pause/resume and stop/clear
 * semantics are all defined by each subclass.
 */
public abstract class Scheduler {

    /**
     * 获取当前时间
     */
    public abstract long currentTime();

    /**
     * 提交任务
     * @param task 要调度的任务
     * @param delayInMillis 延迟时长
     */
    public abstract void scheduleTask(Object task, long delayInMillis);

    /**
     * 暂停任务调度
     */
    public abstract void pauseTask();

    /**
     * 恢复任务调度
     */
    public abstract void resumeTask();

    /**
     * 将线程关联到调度器
     *
     * @param thread thread
     */
    public abstract void attachThread(Thread thread);

    /**
     * 清除所有已调度的任务
     */
    public abstract void clearTasks();

    /**
     * 停止任务调度
     */
    public abstract void stopTask();

    /**
     * 包装 runnable
     * @param runnable runnable to be wrapped
     * @return wrapped runnable
     */
    public abstract Runnable wrapTask(Runnable runnable);

}
