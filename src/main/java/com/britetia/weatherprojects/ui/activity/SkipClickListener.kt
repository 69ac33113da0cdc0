/*
 * Debounces taps on v: past the interval, or always for a Checkable view, it hands control to
 * processVideoNext and then reports a promotion_video_jump event.
 */
package com.britetia.weatherprojects.ui.activity

import android.view.View
import android.widget.Checkable
import reporter.Analytics
import reporter.lastClickTime

class SkipClickListener(
    private val v: View,
    private val intervalMs: Long,
    private val activity: SplashActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val tagTime = v.lastClickTime
        if (now - tagTime > intervalMs || v is Checkable) {
            v.lastClickTime = now
            activity.processVideoNext()
            Analytics.track(
                "promotion_video_jump",
            )
        }
    }
}
