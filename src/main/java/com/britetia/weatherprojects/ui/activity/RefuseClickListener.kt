/*
 * Debounces taps on v the same way as the agree listener, then logs the refusal, stores it in
 * PrivacyStore, reports a privacy_dialog refuse event and finishes the splash activity.
 */
package com.britetia.weatherprojects.ui.activity

import android.view.View
import android.widget.Checkable
import reporter.Analytics
import reporter.Logger
import reporter.PrivacyStore
import reporter.lastClickTime

/**
 * 拒绝接收
 */
class RefuseClickListener(
    private val v: View,
    private val intervalMs: Long,
    private val activity: SplashActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val tagTime = v.lastClickTime
        if (now - tagTime > intervalMs || v is Checkable) {
            // The time is stored before the work runs, so with the 800 ms interval the splash
            // screen passes, a second tap 500 ms later is ignored.
            v.lastClickTime = now
            Logger.log("SplashActivity: give up")
            PrivacyStore.saveRefused()
            Analytics.track(
                "privacy_dialog",
                entrance = "privacy",
                dialogAction = "refuse"
            )
            activity.finish()
        }
    }
}
