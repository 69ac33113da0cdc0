package reporter;

/**
 * The danmaku clock: milliseconds since the view started.
 */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long now) {
        currMillisecond = now;
        return currMillisecond;
    }
}
