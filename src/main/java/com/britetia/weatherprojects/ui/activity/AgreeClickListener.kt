/*
 * Debounces taps on v: it calls the activity's doAgreePrivacyNext only when more than intervalMs
 * has passed since the click time stored on v, or whenever v is Checkable.
 */
package com.britetia.weatherprojects.ui.activity

import android.view.View
import android.widget.Checkable
import reporter.lastClickTime

/**
 * 允许接收
 */
class AgreeClickListener(
    private val v: View,
    private val intervalMs: Long,
    private val activity: SplashActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val tagTime = v.lastClickTime
        if (now - tagTime > intervalMs || v is Checkable) {
            v.lastClickTime = now
            activity.doAgreePrivacyNext()
        }
    }
}
