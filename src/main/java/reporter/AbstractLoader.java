/*
 * Base for loaders that build a SortedItemSet from a pending data source. Callers must set a
 * monitor with setMonitor before calling setParams or getResult, because both use monitor.payload.
 * getResult builds the set once through createResult, then releases the pending source and returns
 * the cached set on every later call.
 */
package reporter;

/**
 * 所有数据源加载器的基类，方便自己实现
 */
public abstract class AbstractLoader {

    public interface Listener {
    }

    protected DanmakuTimer callback;
    protected RenderState params;
    protected float scaleFactor;
    protected float alpha;
    protected DanmakuContext monitor;
    protected Listener listener;
    private SortedItemSet cachedResult;
    protected DanmakuDataSource pending;
    protected int width, height;


    public AbstractLoader setParams(RenderState params) {
        this.params = params;
        width = params.getWidth();
        height = params.getCount();
        alpha = params.getAlpha();
        scaleFactor = params.getWeight();
        // Height comes from params.getCount(). The scale passed here depends on the alpha assigned
        // just above, so alpha has to be set before this call.
        monitor.payload.setDimensions(width, height, computeScale());
        monitor.payload.flush();
        return this;
    }

    public AbstractLoader setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    protected float computeScale() {
        // An alpha of 1.0 gives 1 / 0.4 = 2.5. An alpha of exactly 0.6 makes this float division
        // return Infinity.
        return 1f / (alpha - 0.6f);
    }

    public AbstractLoader setPending(DanmakuDataSource items) {
        this.pending = items;
        return this;
    }

    public AbstractLoader setCallback(DanmakuTimer callback) {
        this.callback = callback;
        return this;
    }

    public DanmakuTimer getCallback() {
        return callback;
    }

    public SortedItemSet getResult() {
        // Once the set is cached, later calls skip createResult and never touch payload. clear()
        // does not reset this cache.
        if (cachedResult != null)
            return cachedResult;

        monitor.payload.begin();
        cachedResult = createResult();
        releaseResource();
        monitor.payload.flush();
        return cachedResult;
    }

    protected abstract SortedItemSet createResult();

    protected void releaseResource() {
        if (pending != null) {
            pending.release();
        }
        pending = null;
    }

    public void clear() {
        releaseResource();
    }

    public AbstractLoader setMonitor(DanmakuContext monitor) {
        this.monitor = monitor;
        return this;
    }
}
