/*
 * Reads per-placement and per-data-source ad request counts from a property file through one
 * lazily created shared instance. Both public getters return 1 unless the "e" switch equals 1.
 * When it does, a global count above 1 overrides the specific key, and any stored value at or
 * below zero is raised to 1, so callers always get at least 1.
 */
package reporter;

import android.content.Context;

/**
 * 广告数量配置
 */
public class AdCountConfig extends PropertyStore {

    /**
     * Volatile so the double-checked locking below publishes a fully built instance to other
     * threads.
     */
    private static volatile AdCountConfig instance;

    private AdCountConfig(Context context) {
        super(context, "hulk_ad_count.prop");
    }

    public static AdCountConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdCountConfig.class) {
                if (instance == null) {
                    // The application context is stored, so the shared instance keeps no reference
                    // to the caller's activity.
                    instance = new AdCountConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定广告位请求的广告数量，默认不开启
     */
    public int getPlacementCount(String placementId) {
        if(!isEnabled()) {
            return 1;
        }
        // Example: key "p1_pl_c" set to 3 with "all_pl_c" unset gives 3; if "all_pl_c" is 5, then
        // 5 is returned instead.
        int placementCount = getInt(placementId+"_pl_c", 1);
        if (placementCount <= 0) {
            placementCount = 1;
        }
        int allPlacementCount = getAllPlacementCount();
        if(allPlacementCount > 1) {
            return allPlacementCount;
        }

        return placementCount;
    }

    /**
     * 获取全局广告位请求的广告数量
     */
    private int getAllPlacementCount() {
        int allPlacementCount = getInt("all_pl_c", 1);
        if (allPlacementCount <= 0) {
            allPlacementCount = 1;
        }
        return allPlacementCount;
    }

    /**
     * 获取全局数据源广告请求的广告数量
     */
    private int getAllTxCount() {
        int allTxCount = getInt("all_tx_c", 1);
        if (allTxCount <= 0) {
            allTxCount = 1;
        }
        return allTxCount;
    }

    /**
     * 获取指定的数据源广告请求的广告数量
     */
    public int getTxCount(String tx) {
        if(!isEnabled()) {
            return 1;
        }
        int txCount = getInt(tx+"_tx_c", 1);
        if (txCount <= 0) {
            txCount = 1;
        }

        int allTxCount = getAllTxCount();
        if(allTxCount > 1) {
            return allTxCount;
        }

        return txCount;
    }

    protected boolean isEnabled() {
        // Only the exact value 1 turns counts on; the default 0 and every other value leave them
        // off.
        int enabled = getInt("e", 0);
        return enabled == 1;
    }

}
