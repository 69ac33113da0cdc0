/*
 * Decides whether an ad may be shown or clicked again, using counts and timestamps kept in
 * preferences under keys built from the request's slot and ad ids. canShow sends bidding requests
 * to a check on elapsed time alone, and other requests to a check on a show limit plus elapsed
 * time. Callers record outcomes separately: recordShow bumps the stored count, and
 * saveLastShowTime and saveLastClickTime stamp the current time, so the gate only sees what was
 * recorded before it is asked. Limits and cooldowns are read from AdManager's display config on
 * each call.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class AdDisplayGate {

    public static boolean canShow(Context context, AdRequest2 configInfo) {
        // The bidding flag alone picks the rule; both helpers check it again and return false if
        // handed the other kind.
        if (configInfo.isBidding()) {
            return canShowBidding(context, configInfo);
        } else {
            return canShowNonBidding(context, configInfo);
        }
    }

    private static boolean canShowNonBidding(Context context, AdRequest2 configInfo) {
        if (configInfo.isBidding()) {
            return false;
        }
        int impressions = getShowCount(context, configInfo);
        int maxImpressions = AdManager.getConfig().getDisplayConfig().getMaxShowCount();
        // With a maximum of 3, a stored count of 3 blocks showing no matter how much time has
        // passed.
        if (impressions >= maxImpressions) {
            return false;
        }
        long lastShow = getLastShowTime(context, configInfo);
        // The stored time defaults to -1, so a request that was never stamped passes here without
        // a cooldown check.
        if (lastShow <= 0) {
            return true;
        } else {
            long current = System.currentTimeMillis();
            long cooldown = AdManager.getConfig().getDisplayConfig().getCooldownMillis();
            long delta = current - lastShow;
            // A last-show time in the future, for example after the device clock moved back,
            // counts as cooled down instead of blocking until the clock catches up.
            if (delta < 0) {
                return true;
            }
            // With a cooldown of 60000 and a show 45000 ms ago, delta is 45000 and the result is
            // false.
            return delta >= cooldown;
        }
    }

    private static boolean canShowBidding(Context context, AdRequest2 configInfo) {
        if (!configInfo.isBidding()) {
            return false;
        }
        long lastShow = getLastShowTime(context, configInfo);
        if (lastShow <= 0) {
            return true;
        } else {
            long current = System.currentTimeMillis();
            // Bidding uses its own cooldown value and has no show limit.
            long cooldown = AdManager.getConfig().getDisplayConfig().getBiddingCooldownMillis();
            long delta = current - lastShow;
            if (delta < 0) {
                return true;
            }
            return delta >= cooldown;
        }
    }

    /**
     * Synchronized so that two concurrent calls cannot both read the same count and write the same
     * increment; the count has no ceiling or reset here.
     */
    public static synchronized void recordShow(Context context, AdRequest2 configInfo) {
        int count = getShowCount(context, configInfo);
        PrefsBridge.putIntValue(context, Keys.NOX_PREFIX,
                Keys.configKey(configInfo), count + 1);
    }

    private static int getShowCount(Context context, AdRequest2 configInfo) {
        int count = PrefsBridge.getInt3(context,
                Keys.NOX_PREFIX, Keys.configKey(configInfo), 0);
        return count;
    }

    private static long getLastShowTime(Context context, AdRequest2 configInfo) {
        long time = PrefsBridge.getLong(context,
                Keys.NOX_PREFIX, Keys.showTimeKey(configInfo), -1L);
        return time;
    }

    public static void saveLastShowTime(Context context, AdRequest2 configInfo) {
        PrefsBridge.putLong(context, Keys.NOX_PREFIX,
                Keys.showTimeKey(configInfo), System.currentTimeMillis());
    }

    public static boolean isClickCooldownOver(Context context, AdRequest2 configInfo) {
        long lastTimeStamp = getLastClickTime(context, configInfo);
        long current = System.currentTimeMillis();
        // When no click was stored, the default -1 makes delta roughly the current epoch millis,
        // so the result is true for any realistic cooldown.
        long delta = current - lastTimeStamp;
        return delta >= AdManager.getConfig().getDisplayConfig().getClickCooldownMillis();
    }

    private static long getLastClickTime(Context context, AdRequest2 configInfo) {
        long time = PrefsBridge.getLong(context,
                Keys.NOX_PREFIX, Keys.clickTimeKey(configInfo), -1L);
        return time;
    }

    public static void saveLastClickTime(Context context, AdRequest2 configInfo) {
        PrefsBridge.putLong(context, Keys.NOX_PREFIX,
                Keys.clickTimeKey(configInfo), System.currentTimeMillis());
    }

    /**
     * Builds preference keys by joining a prefix, the slot id and the ad id with underscores; for
     * example, prefix T_C_N_S, slot s1 and ad a2 give T_C_N_S_s1_a2. Every value lives in the
     * preference group named by NOX_PREFIX.
     */
    static class Keys {
        static String NOX_PREFIX = "nox";
        static String SHOW_PREFIX = "T_S_N";
        static String CLICK_PREFIX = "T_S_D";
        static String FILTERED_CLICK_PREFIX = "T_S_F_D";
        static String CONFIG_SHOW_PREFIX = "T_C_N_S";

        static String configKey(AdRequest2 info) {
            List<String> list = Arrays.asList(CONFIG_SHOW_PREFIX, info.slotId, info.adId);
            String string = TextUtils.join("_", list);
            return string;
        }

        static String showTimeKey(AdRequest2 info) {
            List<String> list;
            // Bidding and non-bidding requests for the same slot and ad keep separate last-show
            // times, so one kind's cooldown does not affect the other.
            if (info.isBidding()) {
                list = Arrays.asList(FILTERED_CLICK_PREFIX, info.slotId, info.adId);
            } else {
                list = Arrays.asList(CLICK_PREFIX, info.slotId, info.adId);
            }
            String string = TextUtils.join("_", list);
            return string;
        }

        /**
         * Click times are stored under the SHOW_PREFIX key, which differs from both show-time
         * prefixes, so click and show stamps never overwrite each other.
         */
        static String clickTimeKey(AdRequest2 info) {
            List<String> list = Arrays.asList(SHOW_PREFIX, info.slotId, info.adId);
            String string = TextUtils.join("_", list);
            return string;
        }

    }

}
