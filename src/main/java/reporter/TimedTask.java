package reporter;

public abstract class TimedTask implements Runnable {
    public long delayMillis;

    public TaskScheduler scheduler;

    public TimedTask(long delayMillis, TaskScheduler scheduler) {
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
    }

    public TimedTask() {
        this(0L, (TaskScheduler) EmptyCallback.INSTANCE);
    }

}
