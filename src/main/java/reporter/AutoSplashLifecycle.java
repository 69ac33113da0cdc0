/*
 * Application-wide activity callbacks that count started activities to detect when the app comes
 * back to the foreground, and then decide whether to launch AutoSplashActivity over the activity
 * that just started. The decision checks the activity kind, privacy consent, the time since the
 * last auto splash ad and whether the splash ad is enabled. The last-show time lives in a static
 * field that the nested Companion restores from and saves to the "sp_config" preferences. Until
 * restoreLastShowTime or saveLastShowTime runs, that time stays 0 and the interval check always
 * passes. A purchase-page close event is also logged when IAPResultActivity is the last activity
 * stopped without exiting itself.
 */
package reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.britetia.weatherprojects.ui.activity.AutoSplashActivity;
import com.britetia.weatherprojects.ui.activity.IAPResultActivity;
import com.britetia.weatherprojects.ui.activity.SplashActivity;

/**
 * 自动插屏广告show时机
 * <pre>
 * 	    在进入app时:
 *          - 是否展示插屏需根据距离上次展示的时间
 *          - 自动插屏时的页面在白名单中，则不拉起自动插屏
 *       在app离开时：
 *          - 不拉起页面
 * </pre>
 */
public final class AutoSplashLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * 最后一次自动插屏广告展示时间
     */
    private static long lastShowTime;
    /**
     * Singleton holder whose methods the static wrappers above delegate to; the marker-taking
     * constructor just forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Number of started but not yet stopped activities; start increments it and stop decrements
     * it, so a value of 1 right after a start means the app moved from background to foreground.
     */
    private int activityCount;
    /**
     * Only a true answer is cached; once the policy is agreed, PrivacyStore is no longer queried.
     */
    private boolean policyAgreed;
    private String tag = "ActivityLifecycle-Tag";

    public static final long readLastShowTime() {
        return lastShowTime;
    }

    public static final void writeLastShowTime(long time) {
        lastShowTime = time;
    }

    public static final void restoreLastShowTime() {
        Companion.restoreLastShowTime();
    }

    public static final void saveLastShowTime() {
        Companion.saveLastShowTime();
    }

    public static final boolean isSplashTimeout() {
        return Companion.isSplashTimeout();
    }

    @Override
    public void onActivityCreated(Activity p0, Bundle p1) {

    }

    @Override
    public void onActivityStarted(Activity p0) {
        // Incremented before the check, so the first activity after a full background period sees
        // exactly 1; later starts while other activities are visible see 2 or more and never
        // trigger the splash.
        activityCount++;
        Logger.log(this.tag + " onActivityStarted:" + p0.getClass().getName());

        // app切换至前台
        if (activityCount == 1) {
            Logger.log(this.tag + " app change to foreground");
            // 返回到当前页面后，检查是否要弹出插屏广告
            if (shouldAutoSplash(p0)) {
                // The splash is started from the activity that came to the front, so it opens on
                // top of that activity's task.
                p0.startActivity(new Intent(AppContextHolder.getContext(), AutoSplashActivity.class));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity p0) {

    }

    @Override
    public void onActivityPaused(Activity p0) {

    }

    @Override
    public void onActivityStopped(Activity p0) {
        // Reaches 0 only when every started activity has stopped, i.e. the app went to the
        // background.
        activityCount--;


        Logger.log(
                this.tag + " Abc-LR#activityCount:" + activityCount + "------> p0: " + p0 + "-------> isPageBack: " +
                        IAPResultActivity.Companion.isExiting());

        //统计内购页面退出且未主动返回的事件
        if (p0 instanceof IAPResultActivity && activityCount == 0 && !IAPResultActivity.Companion.isExiting()) {
            // Fires only when the purchase result page is what left the foreground and its own
            // exit flag was not set, which separates leaving the app from pressing back.
            Analytics.logEvent("purchase_page_close_click", null, null, null, null,
                    null, null, null, null, null, null,
                    null, null, null, null, null,
                    null, 131070, null);
        }


    }

    @Override
    public void onActivitySaveInstanceState(Activity p0, Bundle p1) {

    }

    @Override
    public void onActivityDestroyed(Activity p0) {

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final long getLastShowTime() {
            return AutoSplashLifecycle.readLastShowTime();
        }

        public final void setLastShowTime(long p0) {
            AutoSplashLifecycle.writeLastShowTime(p0);
        }

        public final void restoreLastShowTime() {
            // Loads the persisted time into the static field, using 0 when nothing was saved,
            // which makes the next interval check pass.
            setLastShowTime(SpHelper.getLong("sp_config", "splash_show_ad_tag", 0L));
        }

        public final void saveLastShowTime() {
            // Stores now in memory first and then persists that same value, so memory and
            // preferences agree.
            setLastShowTime(System.currentTimeMillis());
            SpHelper.putLong("sp_config", "splash_show_ad_tag", getLastShowTime());
        }


        /**
         * 距离最后一次插屏超过一定时间，允许展示插屏
         */
        public final boolean isSplashTimeout() {
            // Minimum gap in seconds between auto splash ads, from remote config with a default of
            // 30.
            int cloudSpaceTime = RemoteConfig.INSTANCE.getInt("hajWXAm", 30);
            long currentTime = System.currentTimeMillis();
            // Blocks only when the elapsed time is positive and below the gap: with the default 30
            // and a show 10 s ago, 10000 < 30000 so it returns false; at 31 s, or when the stored
            // time is in the future (negative elapsed), it returns true.
            if (currentTime - getLastShowTime() > 0 && currentTime - getLastShowTime() < cloudSpaceTime * 1000L) {
                Logger.log("Ad-Tag:ActivityLifecycle-Tag: SplashAd not over cloudSpaceTime:" + cloudSpaceTime + " s force jump splash ad");
                return false;
            }
            return true;
        }
    }

    /**
     * 是否拉取插屏页面
     * - 当前页面不在白名单中，且不是打开app时展示插屏的开屏页
     * - 已同意隐私政策
     * - 距离最后一次插屏的展示时间
     * - 插屏广告开启
     */
    private boolean shouldAutoSplash(Activity p0) {
        String className = p0.getClass().getName();
        // 不拉自动插屏页
        if ((p0 instanceof AutoSplashActivity) || StringUtils2.startsWith(className, "org.galmera.mediation.activity", false,
                2, null)) {
            Logger.log(this.tag + " checkAutoSplash:false in white list");
            return false;
        }
        // 开屏页
        if (p0 instanceof SplashActivity) {
            // A splash page reached on a regular app open does not get an auto splash stacked on
            // top; only one flagged as an open splash falls through to the later checks.
            boolean isOpenSplash = ((SplashActivity) p0).isOpenSplash();
            if (!isOpenSplash) {
                Logger.log(this.tag + " checkAutoSplash:false in splash");
                return false;
            }
        }
        // 是否同意过隐私政策
        if (!isPolicyAgreed()) {
            Logger.log(this.tag + " checkAutoSplash:false not agree policy");
            return false;
        }
        // 距离上一次插屏的时间
        if (!Companion.isSplashTimeout()) {
            return false;
        }
        // 插屏广告是否开启
        if (!AdManager2.INSTANCE.isSplashAdEnabled(true)) {
            Logger.log(this.tag + " checkAutoSplash:false splash ad close");
            return false;
        }
        Logger.log(this.tag + " checkAutoSplash:true show splash");
        return true;
    }

    private boolean isPolicyAgreed() {
        // A false answer is asked again on every check, so agreeing to the policy later takes
        // effect on the next foreground switch.
        if (!policyAgreed) {
            policyAgreed = PrivacyStore.isAgreed();
        }
        return policyAgreed;
    }
}
