/*
 * A Runnable base class holding a delay in milliseconds and a DoneCallback; the no-argument
 * constructor uses zero delay and EmptyCallback.INSTANCE.
 */
package reporter;

public abstract class TimedTask implements Runnable {
    public long delayMillis;

    public DoneCallback scheduler;

    public TimedTask(long delayMillis, DoneCallback scheduler) {
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
    }

    public TimedTask() {
        this(0L, (DoneCallback) EmptyCallback.INSTANCE);
    }

}
