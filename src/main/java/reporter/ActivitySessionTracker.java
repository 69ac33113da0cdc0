/*
 * Follows the activity lifecycle to report session starts and how long each activity stays
 * visible. onActivityStarted counts started activities and, for tracked ones, reports a session
 * event on first launch, on a new day, or after a long background gap. onActivityStopped lowers
 * the count and reports the stopped activity's visit. When the dispatcher's count reaches zero, it
 * also records the background time and flushes. The static firstLaunch and sessionStarted flags
 * are shared by every instance, while lastBackgroundTime links each stop to the next start.
 */
package reporter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivitySessionTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Canonical class names left out of session events; isTracked reads this set under the class
     * lock.
     */
    private static HashSet<String> ignoredActivities = new HashSet<String>(10);

    private AtomicInteger activeCount = new AtomicInteger(0);

    private static boolean firstLaunch = true;

    /**
     * Once true, the background-gap check is skipped until resetSessionStarted clears it; the
     * first-launch and new-day events don't look at it.
     */
    private static boolean sessionStarted = false;

    /**
     * Time at which all activities last went to background; it is 0 until the first such stop, so
     * the first gap is measured from the epoch and counts as long.
     */
    private long lastBackgroundTime;

    private HashMap<Activity, String> activityIds = new HashMap<Activity, String>(20);

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivitySessionTracker());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activeCount.get() == 0) {
            EventDispatcher.getInstance().markForeground();
        }
        if (isTracked(activity)) {
            if (firstLaunch) {
                reportSessionEvent(activity.getClass().getCanonicalName(), "app_init");
                // Called for its side effect: it saves today's midnight, so a later start on the
                // same day is not reported as across_day.
                isNewDay();
                firstLaunch = false;
                sessionStarted = true;
            } else if (isNewDay()) {
                reportSessionEvent(activity.getClass().getCanonicalName(), "across_day");
                sessionStarted = true;
            } else if (!sessionStarted) {
                long now = System.currentTimeMillis();
                long diff = now - lastBackgroundTime;
                // 300000 ms is five minutes, and a negative gap from a clock set back also counts.
                // E.g. a background time of 1000000 and a start at 1400000 give 400000, which
                // reports.
                if (diff > 300000L || diff < 0) {
                    reportSessionEvent(activity.getClass().getCanonicalName(), "back_to_front_desk");
                    sessionStarted = true;
                }
            }
        }
        if (activeCount.get() == 0) {
            EventDispatcher.getInstance().dispatchFlags(2097152);
        }
        dispatchProcessCount(activeCount.incrementAndGet());

        // The start time in ms as text serves as the id; it goes to the activity tracker now and
        // to withDurationText when the activity stops.
        String activityId = String.valueOf(System.currentTimeMillis());
        activityIds.put(activity, activityId);

        SdkEventReporter.getInstance().getBuilder().getActivityTracker().setActivityId(activityId);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int count = activeCount.decrementAndGet();

        String activityId = activityIds.remove(activity);
        int processCount = dispatchProcessCount(count);
        // The app counts as backgrounded only when the dispatcher's count for this process reaches
        // 0.
        if (processCount == 0) {

            Bundle extra = new Bundle();
            extra.putInt("a_bg_cad_key", 512);
            EventDispatcher.getInstance().dispatchExtras(extra);

            long now = System.currentTimeMillis();
            long diff = now - lastBackgroundTime;
            // A gap of 0 to 60000 ms (one minute) since the previous full background is reported
            // as short; any other gap is reported as long, which also dispatches an extra flag.
            if (diff >= 0 && diff <= 60000L) {
                reportShortSession(activity, activityId);
            } else {
                reportLongSession(activity, activityId);
            }
            EventDispatcher.getInstance().dispatchFlags(2048);
            // Set only after the check, so the check above compares against the previous
            // background.
            lastBackgroundTime = now;
            EventDispatcher.getInstance().flush();
        } else {
            reportShortSession(activity, activityId);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private int dispatchProcessCount(int count) {
        return EventDispatcher.getInstance().updateActiveCount(
                android.os.Process.myPid(), count);
    }

    private void reportLongSession(Activity activity, String activityId) {
        reportActivitySession(activity, activityId);
        EventDispatcher.getInstance().dispatchFlags(1048642);
    }

    private void reportShortSession(Activity activity, String activityId) {
        reportActivitySession(activity, activityId);
    }

    private void reportActivitySession(Activity activity, String activityId) {
        String name = activity.getClass().getCanonicalName();
        Bundle params = new Bundle();
        params.putString("name_s", name);
        AdRequestBuilder builder = SdkEventReporter.getInstance().getBuilder()
                .withDurationText(activityId);

        // Durations are reported only while DebugFlags is enabled; otherwise this method does
        // nothing.
        if (DebugFlags.isEnabled()) {
            long duration = builder.buildParams(params).getLong("duration_l");

            if (duration < 300L) {
                // ignore very-short activities
                return;
            }

            // 21600000 ms is six hours.
            if (duration > 21600000L) {
                // ignore very-long activities
                return;
            }
            builder.report(84040821, params);
        }
    }


    private static final synchronized boolean isTracked(Activity activity) {
        return !ignoredActivities.contains(activity.getClass().getCanonicalName());
    }

    /**
     * Compares midnight of the current day in GMT+08:00 with the value saved under c_s_f_t; a
     * different value is saved and counts as a new day. If creating the calendar throws, it
     * reports no new day.
     */
    private boolean isNewDay() {
        Calendar date;
        try {
            date = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        } catch (Exception e) {
            return false;
        }
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.MILLISECOND, 0);
        Long current = Long.valueOf(date.getTimeInMillis());
        Long last = PreferenceStore.getLong("c_s_f_t", 0L);
        if (!current.equals(last)) {
            PreferenceStore.setLong("c_s_f_t", current);
        }
        return !current.equals(last);
    }

    private void reportSessionEvent(String activityName, String fromSource) {
        Bundle extras = new Bundle();
        extras.putString("app_id_s", AppContextHolder.getAppId());
        extras.putString("name_s", activityName);
        extras.putString("from_source_s", fromSource);
        SdkEventReporter.getInstance().report(84019829, extras);
    }

    /**
     * Lets the next start after a long background gap report back_to_front_desk again.
     */
    public static void resetSessionStarted() {
        sessionStarted = false;
    }
}
