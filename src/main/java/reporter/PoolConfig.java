/*
 * Holds pool tuning values with three shared presets. FALLBACK is the same object as DEFAULT, so
 * changing one of its public fields changes both.
 */
package reporter;

import android.os.Build;

public class PoolConfig {
    public static final PoolConfig DEFAULT = new PoolConfig(16, 0.3f, 0, 50, 0.01f);
    public static final PoolConfig FALLBACK = DEFAULT;
    public static final PoolConfig TIGHT = new PoolConfig(16, 0.5f, -1, 50, 0.005f);
    public long expireMillis = 0L;
    /**
     * maxIdle and maxSize are never set by the constructor, so every instance keeps 20 and 150.
     */
    public int maxIdle = 20;
    public int maxSize = 150;
    public int minSize = 0;
    public int poolSize = 16;
    public float threshold = 0.01f;
    public float usageRatio = 0.3f;

    public PoolConfig(int poolSize, float usageRatio, long expireMillis, int minSize, float threshold) {
        this.poolSize = poolSize;
        // On API 19 and later the poolSize argument is ignored and 32 is used, so all presets have
        // 32 there.
        if (Build.VERSION.SDK_INT >= 19) {
            this.poolSize = 32;
        }
        this.usageRatio = usageRatio;
        this.expireMillis = expireMillis;
        this.minSize = minSize;
        this.threshold = threshold;
    }
}
