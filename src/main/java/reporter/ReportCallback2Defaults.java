/*
 * Forwards to the callback's onAdEvent, casting the controller to AdController first.
 */
package reporter;

public final class ReportCallback2Defaults {
    public static void onAdEvent(ReportCallback2 callback2, BaseAdController baseAdController, boolean z) {
        callback2.onAdEvent((AdController) baseAdController, z);
    }
}
