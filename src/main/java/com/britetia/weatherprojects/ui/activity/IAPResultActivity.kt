/*
 * Hosts a purchase page whose layout variant is chosen by a remote config number, and handles what
 * happens when the user buys, cancels or leaves. onContentViewCreated reads the launch source,
 * mounts one of several purchase fragments and wires the close controls. Every fragment reports
 * back through callbacks for cancel, success and clearing the shared exit flag. Leaving from the
 * splash flow may first go through a reward ad, guarded by a timeout coroutine, before
 * navigateToMainAndFinish opens the next screen. A companion-level exiting flag is shared across
 * instances and is read from elsewhere through isExiting.
 */
package com.britetia.weatherprojects.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.bean.AuthorModel
import com.britetia.weatherprojects.ui.activity.iap.NewUserWealActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reporter.ActivityIapResultBinding
import reporter.AdManager2
import reporter.Analytics
import reporter.AuthorRepository
import reporter.BaseBindingActivity
import reporter.Goods
import reporter.IapCardFragment
import reporter.IapEightFragment
import reporter.IapEightFragment2
import reporter.IapSpecialFragment
import reporter.KotlinUnit
import reporter.IapSevenFragment
import reporter.IapSixFragment
import reporter.Logger
import reporter.PrivacyLinkHelper
import reporter.PurchaseFragment
import reporter.PurchaseFragment2
import reporter.RemoteConfig
import reporter.ToastUtil
import reporter.WeatherConfig
import reporter.lastClickTime

class IAPResultActivity : BaseBindingActivity<ActivityIapResultBinding>() {

    /**
     * Set once navigateToMainAndFinish has run, so a second caller (timeout or ad callback) does
     * nothing.
     */
    private var finishing: Boolean = false

    /**
     * Launch source from the intent; it picks both the close controls and whether back goes
     * through the reward flow.
     */
    private var formSource: String? = null
    /**
     * Cached so that a repeated showPurchaseFragment call reuses the same fragment instance.
     */
    private var formFragment: PurchaseFragment2? = null

    /**
     * True between showRewardLoading and hideRewardLoading; exitOrShowReward checks it so one exit
     * cannot start a second ad load.
     */
    private var rewardPending: Boolean = false

    /**
     * Gate for the system back key on splash launches; setupViews and the price fragment's
     * callback flip it.
     */
    private var backAllowed: Boolean = true

    // Callback for the reward ad shown before leaving the page
    private var rewardCallback: AdManager2.RewardCallback = object : AdManager2.RewardCallback {
        override fun onRewarded() {}
        // The ad made it to the screen, so the timeout coroutine in showRewardVideo is cancelled
        // here; otherwise it would navigate away while the ad is still playing.
        override fun onAdShown() {
            try {
                scope.cancel()
            } catch (e: Exception) {
            }
            AdManager2.removeRewardCallback("1270019654")
            hideRewardLoading()
        }

        // No ad to show: stop the timeout, drop the callback and leave at once instead of waiting
        // for the delay.
        override fun onAdNotAvailable() {
            try {
                scope.cancel()
            } catch (e: Exception) {
            }
            AdManager2.removeRewardCallback("1270019654")
            hideRewardLoading()
            navigateToMainAndFinish()
        }

        // Navigation waits until the ad is closed; the finishing guard stops a double start if the
        // timeout also fires.
        override fun onAdDismissed() {
            navigateToMainAndFinish()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityIapResultBinding {
        // Hides the system bars and makes both bars transparent with dark status icons before the
        // layout is inflated.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparency)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .navigationBarColor(R.color.transparency)
            .statusBarDarkFont(true)
            .init()
        return ActivityIapResultBinding.inflate(inflater)
    }

    /**
     * Called after binding is inflated
     */
    override fun onContentViewCreated(binding: ActivityIapResultBinding, bundle: Bundle?) {
        // The flag lives in the companion, so a value left over from an earlier instance is reset
        // here.
        exiting = false
        Logger.log("IAPResultActivity: onContentViewCreated")
        formSource = getIntent().getStringExtra(EXTRA_FROM_SOURCE)
        // The fragment is mounted before setupViews because setupViews reads formMode and may
        // change backAllowed.
        showFragmentForMode()
        setupViews()
    }

    /**
     * Holds only the reward timeout; it is cancelled when the ad shows, when none is available, or
     * in onDestroy.
     */
    val scope: CoroutineScope = MainScope()

    /**
     * Read once per instance; 0, 1 and 2 pick the skip icon behaviour in setupViews, and any other
     * value acts like 0.
     */
    private val skipStyle: Int by lazy {
        RemoteConfig.getInt("nHqlc4y", 0)
    }

    /**
     * Read once per instance, used both to choose the fragment and as formType in analytics.
     */
    private val formMode: Int by lazy {
        RemoteConfig.getInt("Na0Yi3L", 0)
    }

    private fun showFragmentForMode() {
        // Values 0 to 9 each map to a layout; for example, a remote value of 12 falls to else and
        // shows PurchaseFragment2 in mode 0.
        when (formMode) {
            0 -> showPurchaseFragment(formSource, 0)
            1 -> showPurchaseFragment(formSource, 1)
            2 -> {
                // Mode 2 swaps in a white back icon before the card fragment is shown.
                binding.ivBack.setImageResource(R.drawable.ic_back_white)
                showIndexedFragment(formSource, 2)
            }
            3 -> showIndexedFragment(formSource, 3)
            4 -> showSpecialFragment(formSource)
            5 -> showOneTimeFragment(formSource)
            6 -> showVipFragment(formSource)
            7 -> showProductFragment(formSource)
            8 -> showGoodsFragment(formSource)
            9 -> showPriceFragment(formSource)
            else -> showPurchaseFragment(formSource, 0)
        }
    }

    private fun showPurchaseFragment(from: String?, mode: Int) {
        // Only the first call builds the fragment; later calls replace the container with the
        // cached instance.
        if (formFragment == null) {
            formFragment = PurchaseFragment2.factory.newInstance(from, mode, { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
                { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE }) { clearExitFlag(); KotlinUnit.INSTANCE }
        }
        formFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, PurchaseFragment2::class.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private fun showSpecialFragment(from: String?) {
        val fragment: IapSpecialFragment = IapSpecialFragment.Companion.newInstance(from, { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE }) { clearExitFlag(); KotlinUnit.INSTANCE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, IapSpecialFragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showIndexedFragment(from: String?, formMode: Int) {
        val fragment: IapCardFragment = IapCardFragment.Companion.newInstance(from, formMode, { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE }) { clearExitFlag(); KotlinUnit.INSTANCE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, IapCardFragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showOneTimeFragment(from: String?) {
        val fragment: PurchaseFragment = PurchaseFragment.companion.newInstance(from,
            { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE }) { clearExitFlag(); KotlinUnit.INSTANCE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, PurchaseFragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showVipFragment(from: String?) {
        val fragment: IapSixFragment = IapSixFragment.Companion.newInstance(from,
            { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE }) { clearExitFlag(); KotlinUnit.INSTANCE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, IapSixFragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showProductFragment(from: String?) {
        val fragment: IapSevenFragment = IapSevenFragment.Companion.newInstance(from,
            { goods -> onPayCancel(goods) },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId) }) { clearExitFlag() }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, IapSevenFragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showGoodsFragment(from: String?) {
        val fragment: IapEightFragment = IapEightFragment.Companion.newInstance(from,
            { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE }) { clearExitFlag(); KotlinUnit.INSTANCE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, IapEightFragment::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showPriceFragment(from: String?) {
        // Unlike the other variants, this fragment also receives an exit request that runs
        // exitOrShowReward and a callback that sets backAllowed, so it controls leaving the page
        // itself.
        val fragment: IapEightFragment2 = IapEightFragment2.Companion.newInstance(from,
            { goods -> onPayCancel(goods); KotlinUnit.INSTANCE },
            { goods, channelOrderId -> onPaySuccess(goods, channelOrderId); KotlinUnit.INSTANCE },
            { clearExitFlag(); KotlinUnit.INSTANCE },
            { exitOrShowReward(); KotlinUnit.INSTANCE }) { allowed -> backAllowed = allowed; KotlinUnit.INSTANCE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, IapEightFragment2::class.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showRewardLoading() {
        // The flag is set before the isAlive check, so it stays accurate even when the view is not
        // touched.
        rewardPending = true
        if (!isAlive()) return
        binding.loadingView.show()
    }

    private fun hideRewardLoading() {
        rewardPending = false
        if (!isAlive()) return
        binding.loadingView.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            scope.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // Only splash launches route back through the reward flow; other sources use the default
        // back handling.
        if (formSource == EXTRA_FROM_SPLASH) {
            Analytics.track("purchase_page_skip_click", goodsId = "back")
            if (!backAllowed) {
                Logger.log("IAPResultActivity: can not back click")
                // This early return also skips setting exiting and the back-click event below.
                return
            }
            Logger.log("IAPResultActivity: back click")
            exitOrShowReward()
        } else {
            super.onBackPressed()
        }
        exiting = true
        Analytics.track("purchase_page_back_click")
    }

    private fun exitOrShowReward() {
        // Marked as exiting before any ad or navigation starts.
        exiting = true
        if (AdManager2.canShowAd()) {
            // An ad load is already running, so this repeated request is ignored.
            if (rewardPending) return
            showRewardVideo()
        } else {
            if (!isAlive()) return
            // With ads unavailable, main is started with the skip source instead of the IAP source
            // that navigateToMainAndFinish uses.
            MainActivity.companion.start(this, null, null, EXTRA_FROM_SKIP)
            finish()
        }
    }

    private fun showRewardVideo() {
        // Order matters: the loading view and rewardPending are set before the load, so
        // overlapping exit requests are blocked.
        showRewardLoading()
        AdManager2.loadToShowRewardAd("1270019654", false, rewardCallback)
        scope.launch {
            // If neither onAdShown nor onAdNotAvailable cancels this coroutine within the
            // configured delay, the page leaves without an ad.
            delay(WeatherConfig.INSTANCE.getDelayMillis())
            Logger.log("Ad-Tag iap load time out 1270019654")
            navigateToMainAndFinish()
        }
    }

    /**
     * Both the timeout coroutine and the ad callbacks can call this; the lock and the finishing
     * flag let only the first one navigate.
     */
    @Synchronized
    private fun navigateToMainAndFinish() {
        if (!isAlive()) return
        if (finishing) return
        AdManager2.removeRewardCallback("1270019654")
        // Depending on isReadyToEnterMain, the next screen is either the new-user page or main,
        // both tagged with the IAP source.
        if (PrivacyLinkHelper.INSTANCE.isReadyToEnterMain()) {
            NewUserWealActivity.startPage(this, EXTRA_FROM_IAP)
        } else {
            MainActivity.companion.start(this, null, null, EXTRA_FROM_IAP)
        }
        finish()
        finishing = true
    }

    private fun onPayCancel(goods: Goods?) {
        exiting = false
        ToastUtil.show(this, getString(R.string.vip_pay_cancel))
        Analytics.track("purchase_page_puechase_cancel", goodsId = goods?.id)
    }

    private fun clearExitFlag() {
        exiting = false
    }

    private fun onPaySuccess(goods: Goods?, channelOrderId: String?) {
        exiting = false
        // When the activity is no longer alive this returns before the success event is tracked.
        if (!isAlive()) return
        val goodsType = goods?.type
        // Subscription ("CycleSign") and group purchases open main with an author, while any other
        // type just closes the page; for example, a "Group" item reaches gotoMain but is reported
        // with szmodel "disposable".
        if (goodsType == "CycleSign" || goodsType == "Group") {
            gotoMain()
        } else {
            finish()
        }
        Analytics.track(
            "purchase_page_puechase_success",
            goodsId = goods?.id,
            formType = formMode.toString(),
            mseventid = channelOrderId,
            szmodel = if (goods?.type == "CycleSign") "cycle" else "disposable"
        )
    }

    private fun gotoMain() {
        Logger.log("IAPResultActivity: gotoMain")
        if (!isAlive()) return
        // Takes the first entry of AuthorRepository.authors and passes it to main along with the
        // "Group" tag.
        val defaultAuthor: AuthorModel? = AuthorRepository.authors.first()
        MainActivity.companion.start(this, defaultAuthor, "Group", EXTRA_FROM_IAP_GROUP)
        finish()
    }

    private fun setupViews() {
        val binding = binding
        binding.tvReplay.setOnClickListener(ReplayClickListener(binding.tvReplay, 800L, this))
        binding.tvSkip.setOnClickListener(SkipClickListener(binding.tvSkip, 800L, this))
        binding.ivSkip.setOnClickListener(ExitClickListener(binding.ivSkip, 800L, this))
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, 800L, this))

        // Launches from main show only the back arrow; every other source gets the skip controls
        // configured below.
        if (formSource == EXTRA_FROM_MAIN) {
            binding.ivSkip.visibility = View.GONE
            binding.tvSkip.visibility = View.GONE
            binding.tvReplay.visibility = View.GONE
            binding.ivBack.visibility = View.VISIBLE
        } else {
            binding.ivSkip.setImageResource(R.drawable.ic_iap_skip)
            binding.tvSkip.visibility = View.GONE
            binding.ivBack.visibility = View.GONE
            // When the primary flag is on, the text skip replaces the icon and skipStyle is not
            // consulted.
            if (PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                binding.tvSkip.visibility = View.VISIBLE
                binding.ivSkip.visibility = View.GONE
            } else {
                // Mode 9 hides the skip icon and replay, since the price fragment carries its own
                // exit and back-gate callbacks.
                if (formMode == 9) {
                    binding.ivSkip.visibility = View.GONE
                    binding.tvReplay.visibility = View.GONE
                } else {
                    when (skipStyle) {
                        0 -> {
                            // Back is blocked and the skip icon appears only after 3000 ms;
                            // lifecycleScope drops this coroutine if the activity is destroyed
                            // first.
                            backAllowed = false
                            lifecycleScope.launch {
                                delay(3000)
                                if (!isAlive()) return@launch
                                binding.ivSkip.visibility = View.VISIBLE
                                backAllowed = true
                            }
                        }
                        1 -> {
                            backAllowed = true
                            binding.ivSkip.visibility = View.VISIBLE
                        }
                        2 -> {
                            binding.ivSkip.setImageResource(R.drawable.ic_iap_skip_light)
                            backAllowed = true
                            binding.ivSkip.visibility = View.VISIBLE
                        }
                        else -> {
                            backAllowed = false
                            lifecycleScope.launch {
                                delay(3000)
                                if (!isAlive()) return@launch
                                binding.ivSkip.visibility = View.VISIBLE
                                backAllowed = true
                            }
                        }
                    }
                }
            }
        }
        Analytics.track("purchase_page_show", formSource, formType = formMode.toString())
        // Native and interstitial ads are preloaded only when isReadyToEnterMain reports true.
        if (PrivacyLinkHelper.INSTANCE.isReadyToEnterMain()) {
            AdManager2.preloadNativeAd("1270019662")
            AdManager2.preloadInterAd("1270019655")
        }
    }

    /**
     * Shared exit flag and launcher
     */
    companion object {

        /**
         * Intent extra key that carries the launch source; the constants below are the source
         * values read or passed on.
         */
        private const val EXTRA_FROM_SOURCE: String = "form_source"
        private const val EXTRA_FROM_SPLASH: String = "extra_from_splash"
        private const val EXTRA_FROM_MAIN: String = "extra_from_main"
        private const val EXTRA_FROM_IAP_GROUP: String = "iap_group"
        private const val EXTRA_FROM_IAP: String = "extra_from_iap"
        private const val EXTRA_FROM_SKIP: String = "iap_skip"

        /**
         * Shared by all instances; back and skip set it, while pay results and the fragments'
         * third callback clear it.
         */
        private var exiting: Boolean = false

        /**
         * The source string decides the close controls and back behaviour; null or an unknown
         * value is handled like any non-main, non-splash launch.
         */
        fun start(context: Context, formSource: String?) {
            val intent = Intent(context, IAPResultActivity::class.java)
            intent.putExtra(EXTRA_FROM_SOURCE, formSource)
            context.startActivity(intent)
        }

        fun setExiting(value: Boolean) {
            exiting = value
        }

        fun isExiting(): Boolean {
            return exiting
        }
    }

    /**
     * Click listeners that ignore repeated clicks within the throttle time
     */
    class ReplayClickListener(
        private val view: View,
        private val throttleMs: Long,
        private val activity: IAPResultActivity
    ) : View.OnClickListener {
        /**
         * Each click listener lets a click through only if more than throttleMs has passed since
         * that view's last accepted click, or if the view is Checkable; with 800 ms and a last
         * click at 1000, a click at 1500 is dropped and one at 1801 goes through.
         */
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > throttleMs || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                // Opens the splash screen on top without finishing this page.
                SplashActivity.start(activity, true)
                Analytics.track("purchase_page_replay_click")
                Logger.log("IAPResultActivity: tvReplay click")
            }
        }
    }

    class SkipClickListener(
        private val view: View,
        private val throttleMs: Long,
        private val activity: IAPResultActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > throttleMs || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                // Sets the shared flag directly through the companion, then leaves for main with
                // the skip source, skipping the reward flow.
                setExiting(true)
                Analytics.track("purchase_page_skip_click")
                Logger.log("IAPResultActivity: tvSkip click")
                if (!activity.isAlive()) return
                MainActivity.companion.start(activity, null, null, "iap_skip")
                activity.finish()
                Analytics.track("purchase_page_back_click")
            }
        }
    }

    class BackClickListener(
        private val view: View,
        private val throttleMs: Long,
        private val activity: IAPResultActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > throttleMs || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                // Closes the page without starting main or showing an ad.
                setExiting(true)
                Logger.log("IAPResultActivity: ivBack click")
                activity.finish()
                Analytics.track("purchase_page_back_click")
            }
        }
    }

    class ExitClickListener(
        private val view: View,
        private val throttleMs: Long,
        private val activity: IAPResultActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > throttleMs || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                // The skip icon uses the same reward-or-leave path as the splash back key, but
                // ignores backAllowed.
                activity.exitOrShowReward()
                Analytics.track("purchase_page_back_click")
            }
        }
    }
}
