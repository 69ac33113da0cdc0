/*
 * A full-screen page shows a native ad and counts down three seconds, then plays a rewarded video
 * and opens the selection-result page. The user can also start the video early with the action
 * button. The countdown end, both click listeners and the reward callbacks share the flags
 * adInProgress, rewardHandled and navigated. A timeout coroutine on the MainScope navigates away
 * unless the ad's shown or dismissed callback cancels that scope first. The close button leads to
 * the main page only while no ad flow is running.
 */
package com.britetia.weatherprojects.ui.activity.iap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.bean.AuthorModel
import com.britetia.weatherprojects.ui.activity.MainActivity
import com.britetia.weatherprojects.ui.selectfigure.result.SelectionResultActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import reporter.AdManager2
import reporter.AuthorRepository
import reporter.BaseBindingActivity
import reporter.Analytics
import reporter.Logger
import reporter.NativeAd
import reporter.WeatherConfig
import reporter.NewUserWealBinding
import reporter.SpHelper
import reporter.countDown
import reporter.isAlive
import reporter.lastClickTime

class NewUserWealActivity : BaseBindingActivity<NewUserWealBinding>() {

    private val scope = MainScope()
    private var adInProgress = false
    private var formSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log("NewUserWealActivity: onContentViewCreated")
        // Reads the extra that startPage stores under the same key.
        formSource = intent.getStringExtra("form_source")
    }

    override fun inflateBinding(inflater: LayoutInflater): NewUserWealBinding {
        // The status and navigation bars are made transparent and hidden before inflation, so the
        // layout draws edge to edge.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparency)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .navigationBarColor(R.color.transparency)
            .statusBarDarkFont(true)
            .init()
        return NewUserWealBinding.inflate(inflater)
    }

    override fun onContentViewCreated(binding: NewUserWealBinding, savedInstanceState: Bundle?) {
        setupClickListeners()
        // Records in the sp_config preferences that this page has been shown.
        SpHelper.putBoolean("sp_config", "sp_key_new_user_showed", true)
        Analytics.track("newcomer_welfare_ad_page_show")
    }

    private fun setupClickListeners() {
        binding.run {
            loadNativeAd()
            closeButton.setOnClickListener(ThrottledCloseListener(closeButton, 800L, this@NewUserWealActivity))
            actionButton.setOnClickListener(ThrottledClickListener(actionButton, 800L, this@NewUserWealActivity))
            startCountdown()
        }
    }

    private fun loadNativeAd() {
        // Both native-ad callbacks check isAlive because they may arrive after the activity has
        // been destroyed.
        AdManager2.preloadNativeAd("1270019662")
        AdManager2.showNativeAd("1270019662", object : AdManager2.NativeCallback {
            override fun onAdReady(nativeAd: NativeAd) {
                if (!isAlive()) return
                binding.flAdContainer.visibility = View.VISIBLE
                binding.flAdContainer.bindNativeAd(nativeAd)
            }

            override fun onAdNotAvailable() {
                if (!isAlive()) return
                binding.flAdContainer.visibility = View.GONE
            }
        })
    }

    private fun startCountdown() {
        // Each tick writes the remaining second into countdownText. At the end, if the action
        // button already started the video (rewardHandled is true), the automatic path stops so a
        // second reward flow is not launched.
        countDown(
            time = 3,
            start = { },
            end = {
                Analytics.track("newcomer_welfare_ad_page_finish")
                if (rewardHandled) return@countDown
                adInProgress = true
                showRewardVideo()
            },
            next = { second ->
                if (isAlive()) {
                    binding.countdownText.text = getString(R.string.iap_new_user_time_down, second)
                }
            }
        )
    }

    /**
     * Starts the countdown view, requests the reward ad and arms a timeout. If the ad is shown,
     * the timeout is cancelled and the user stays on the ad until dismissal resets the flags and
     * navigates. If no ad is available, the page navigates at once.
     */
    private fun showRewardVideo() {
        if (!isAlive()) return
        startCountdownView()
        AdManager2.loadToShowRewardAd(
            "1270019655",
            true,
            object : AdManager2.RewardCallback {
                override fun onAdDismissed() {
                    // Cancelling the scope stops the timeout coroutine, so it cannot navigate away
                    // while the ad is on screen.
                    try {
                        scope.cancel()
                    } catch (_: Exception) {
                    }
                    adInProgress = false
                    rewardHandled = false
                    AdManager2.removeRewardCallback("1270019655")
                    stopCountdownView()
                    openResultAndFinish()
                }

                override fun onAdShown() {
                    try {
                        scope.cancel()
                    } catch (_: Exception) {
                    }
                    AdManager2.removeRewardCallback("1270019655")
                    stopCountdownView()
                }

                override fun onAdNotAvailable() {
                    adInProgress = false
                    rewardHandled = false
                    openResultAndFinish()
                }

                override fun onRewarded() {}
            }
        )

        // Leave the page if the reward video does not show up in time
        scope.launch {
            // If neither onAdShown nor onAdDismissed cancels the scope within this delay, the page
            // leaves without the ad.
            delay(WeatherConfig.INSTANCE.getDelayMillis())
            Logger.log("Ad-Tag ${NewUserWealActivity.pageName} load time out 1270019655")
            openResultAndFinish()
        }
    }

    @Synchronized
    private fun openResultAndFinish() {
        if (!isAlive()) return
        if (navigated) return
        val result = AuthorModel.getCurrentSelectedReporter() ?: AuthorRepository.pickAuthor()
        AdManager2.removeRewardCallback("1270019655")
        SelectionResultActivity.companion.start(this, result, "extra_from_new_user_weal")
        finish()
        navigated = true
    }

    /**
     * Becomes true once navigation has happened and blocks later calls.
     */
    private var navigated = false

    private fun startCountdownView() {
        if (!isAlive()) return
        binding.countdownView.start()
    }

    private fun stopCountdownView() {
        if (!isAlive()) return
        binding.countdownView.finish()
    }

    /**
     * Set to true only by the action button, and reset by the reward callbacks. While it is true,
     * the countdown end does nothing and the close button is ignored.
     */
    private var rewardHandled = false

    class ThrottledCloseListener(
        private val view: View,
        private val intervalMs: Long,
        private val activity: NewUserWealActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // A click counts only if more than intervalMs has passed since the last accepted click
            // on this view. For example, with 800 ms, clicks at 1000 ms and 1500 ms accept only
            // the first, since 500 is not over 800. Checkable views skip the throttle.
            if (now - view.lastClickTime > intervalMs || view is Checkable) {
                view.lastClickTime = now
                // Closing is ignored while a reward flow is running or was started by the action
                // button.
                if (!activity.adInProgress && !activity.rewardHandled) {
                    MainActivity.companion.start(activity, null, null, "extra_from_new_user_weal")
                    activity.finish()
                    Analytics.track("newcomer_welfare_ad_page_colse")
                }
            }
        }
    }

    class ThrottledClickListener(
        private val view: View,
        private val intervalMs: Long,
        private val activity: NewUserWealActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - view.lastClickTime > intervalMs || view is Checkable) {
                view.lastClickTime = now
                // Marking both flags before showing the video keeps the countdown end and the
                // close button from acting during the ad.
                if (!activity.adInProgress) {
                    activity.adInProgress = true
                    activity.rewardHandled = true
                    activity.showRewardVideo()
                    Analytics.track("newcomer_welfare_ad_page_click")
                }
            }
        }
    }

    // The back key is swallowed on this page
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the first event of a back press is consumed; repeated events from holding the key
        // go to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending timeout and releases the native ad view; exceptions during teardown
        // are ignored.
        try {
            scope.cancel()
            binding.flAdContainer.release()
        } catch (_: Exception) {
        }
    }

    companion object {

        val pageName = "new_user_weal"

        /**
         * The extra travels under the form_source key, which onCreate reads back.
         */
        fun startPage(context: Context, extra: String?) {
            val intent = Intent(context, NewUserWealActivity::class.java)
            intent.putExtra("form_source", extra)
            context.startActivity(intent)
        }
    }
}
