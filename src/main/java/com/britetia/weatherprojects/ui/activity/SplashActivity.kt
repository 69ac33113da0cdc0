/*
 * Runs the launch screen: privacy consent first, then either a bundled promotion video (when
 * opened from the purchase page) or a loading bar while a splash ad and the user's rights load in
 * parallel. A 300 ms handler tick, checkTimeout, advances progressElapsedMs toward getAdTimeoutMs
 * and reads the flags set by the ad, rights and user-source callbacks (hasInit, adFailed,
 * loadedSplashAd, pendingCallback, adFinished, rightsFinished). From them it shows the loaded ad
 * or calls finishLoading, which opens login, runs the stored navigation callback or shows a retry
 * dialog. Video completion, skip or error go through processVideoNext.
 */
package com.britetia.weatherprojects.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.WeatherApp
import com.britetia.weatherprojects.ui.account.LoginActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import reporter.*

/**
 * Splash screen: privacy consent, promotion video and splash ad.
 */
class SplashActivity : BaseBindingActivity<SplashBinding>(), AdConfigManager.ConfigListener,
    RightsLoader.Listener {

    // Built once in showLoadFailDialog and reused on every later failure; only its listener is
    // rebound.
    private var errorDialog: ActionDialogFragment? = null
    // Grows by 300 on each tick and is compared with getAdTimeoutMs; the retry button resets it to
    // 0.
    private var progressElapsedMs = 0.0
    // From the extra_from_iap extra; true means the video-only path, and it also exempts the
    // screen from closing when it is not the task root.
    private var fromIap = false
    // Built lazily by initMediaPlayer and set back to null by releaseVideo.
    private var mediaPlayer: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    // Ad being requested
    private var splashAd: SplashAd? = null
    // Ad returned by a successful load
    private var loadedSplashAd: SplashAd? = null
    // Attached in onContentViewCreated; detached and destroyed in onDestroy.
    private var rightsLoader: RightsLoader.Presenter? = null
    // True once privacy is agreed; player start, the player error redirect and the catch redirect
    // in initMediaPlayer all depend on it.
    private var useCloudPrivacy = false
    // Starts true and is overwritten from AutoSplashLifecycle.isSplashTimeout; when false,
    // shouldShowAd turns the ad off.
    private var adIntervalReached = true
    // Set by the ad load error callback; handleAdFailOrReady then ends the progress loop.
    private var adFailed = false
    // Set only by retryLoadRights; once true, the result checks stop waiting for the splash ad.
    private var rightsFinished = false
    // Set when rights or config loading fails while the ad is still awaited, so the next tick can
    // enter its finishing branch.
    private var adFinished = false

    // Set when consent already existed or when the user-source check callback runs; until then
    // back is ignored and no rights or tick result moves on.
    @Volatile
    private var hasInit = false
    // Navigation saved by onLoadRightsSuccess while an ad is still pending; finishLoading runs it.
    private var pendingCallback: (() -> Unit)? = null
    // From extra_need_show_ad; false makes shouldShowAd return false.
    private var forceShowAd = true
    // True after consent is given on this screen; it lengthens the timeout by 15 s, the same span
    // as the user-source poll, and the retry button clears it.
    private var timeoutRefreshed = false
    // Cached result of AdManager2.canShowAd(true); null until the first shouldShowAd call.
    private var adShowable: Boolean? = null
    // In milliseconds; replaced in onContentViewCreated by the remote value in seconds, with a
    // floor of 4000.
    private var adLoadTimeout = 5000L
    // Cleared by a player error so that toWatchVideo skips straight to processVideoNext.
    private var videoPlayAllowed = true
    // The what code of the last player error, 0 when none; reported after consent.
    private var videoError = 0
    // Time of the first rendered frame; 0 means none, and reportVideoLeave then reports nothing.
    private var videoRenderStart = 0L

    // Message 1 is the progress tick that runs checkTimeout; other senders remove pending 1
    // messages first, so a second tick chain is not started.
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> checkTimeout()
            }
        }
    }

    // Ties the player to the surface: creation builds or resumes the player and binds the display,
    // and destruction pauses it; each step first checks that the weak reference is still set.
    inner class VideoSurfaceCallback(activity: Activity) : SurfaceHolder.Callback {
        private val weakReference: WeakReference<Activity> = WeakReference<Activity>(activity)

        override fun surfaceCreated(holder: SurfaceHolder) {
            if (weakReference.get() != null) {
                initMediaPlayer()
                attachDisplay()
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            if (weakReference.get() != null) {
                pauseVideo()
            }
        }
    }

    // The immersion bar setup runs before inflation and gives transparent status and navigation
    // bars with both bars hidden.
    override fun inflateBinding(inflater: LayoutInflater): SplashBinding {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparency)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .navigationBarColor(R.color.transparency)
            .statusBarDarkFont(true)
            .init()
        return SplashBinding.inflate(inflater)
    }

    override fun onContentViewCreated(binding: SplashBinding, savedInstanceState: Bundle?) {
        // Both extras are written by the companion start method.
        fromIap = intent.getBooleanExtra("extra_from_iap", false)
        forceShowAd = intent.getBooleanExtra("extra_need_show_ad", true)

        // A launch that is not the task root closes at once unless it came from the purchase page.
        if (!isTaskRoot && !fromIap) {
            finish()
            return
        }
        // The remote value is in seconds with a default of 5; for example 3 gives 3000 ms, which
        // is raised to 4000, while 8 gives 8000.
        val onlineTimeout = RemoteConfig.getLong("YHrOoo2", 5)
        adLoadTimeout = onlineTimeout * 1_000L
        if (adLoadTimeout < 4_000L) {
            adLoadTimeout = 4_000L
        }

        rightsLoader = RightsPresenter().apply {
            attach(this@SplashActivity)
        }

        // The stored consent picks the branch in showSplashOrPrivacy.
        useCloudPrivacy = PrivacyStore.isAgreed()
        // Registers this screen with the config manager; onDestroy clears it again.
        AdConfigManager.INSTANCE.setListener(this@SplashActivity)
        // Restores the last show time before showSplashOrPrivacy asks isSplashTimeout.
        AutoSplashLifecycle.restoreLastShowTime()

        showSplashOrPrivacy()
    }

    // --------------------------- Lifecycle & UI -------------------------

    private fun showSplashOrPrivacy() {
        // With stored consent, hasInit is set at once. The screen then plays the video for a
        // purchase-page launch, or runs the splash loading path otherwise.
        if (useCloudPrivacy) {
            hasInit = true
            if (fromIap) {
                binding.clPrivacy.visibility = View.GONE
                binding.clVideo.visibility = View.VISIBLE
                binding.clSplash.visibility = View.GONE
                // Playback begins only when the surface callback reports surfaceCreated.
                initVideoSurface()
            } else {
                adIntervalReached = AutoSplashLifecycle.isSplashTimeout()
                // Goes straight to login when no ad is due and login is required (ready for main,
                // but no equity rights).
                if (!shouldShowAd() && shouldLoginFirst()) {
                    goToLogin()
                    return
                }
                binding.clSplash.visibility = View.VISIBLE
                binding.clPrivacy.visibility = View.GONE
                binding.clVideo.visibility = View.GONE

                // Starts the 300 ms progress tick that drives the whole splash result.
                mainHandler.removeMessages(1)
                mainHandler.sendEmptyMessageDelayed(1, 300L)

                // Rights are loaded in parallel with the ad
                if (!shouldLoginFirst()) {
                    // In login-first mode rights are not loaded; the tick loop ends in goToLogin
                    // through finishLoading.
                    rightsLoader?.loadHasRights()
                }

                if (shouldShowAd()) {
                    // Saves the show time before the request, so the ad interval counts from this
                    // attempt.
                    AutoSplashLifecycle.saveLastShowTime()
                    loadSplashAdRequest()
                }
                // Preloading the interstitial does not depend on shouldShowAd.
                if (AdManager2.canShowAd(true)) {
                    AdManager2.preloadInterAd("1270019656")
                }

                Analytics.track("loading_page_show", entrance = forceShowAd.toString())
                Logger.log("SplashActivity: splash show")
            }
        } else {
            // Before consent the player is prepared but not started, because the start checks need
            // useCloudPrivacy; the privacy page is shown instead.
            initMediaPlayer()
            initVideoSurface()

            binding.clPrivacy.visibility = View.VISIBLE
            binding.clSplash.visibility = View.GONE

            setupPrivacyText()
            Analytics.track("privacy_page_show")
            Logger.log("SplashActivity: privacy show")
        }
        // The skip button gets a debounced 800 ms listener in every branch.
        binding.tvSkipVideo.setOnClickListener(SkipClickListener(binding.tvSkipVideo, 800L, this))

        if (PrivacyLinkHelper.isHuawei()) {
            binding.ivHead.setImageResource(R.drawable.ic_privacy_head_huawei)
        } else {
            binding.ivHead.setImageResource(R.drawable.ic_privacy_head)
        }
    }

    // Turns parts of the privacy text into links in the given color, then binds both buttons with
    // 800 ms debounced listeners.
    private fun setupPrivacyText() {
        PrivacyLinkHelper.INSTANCE.attachPrivacyTipLinks(
            this,
            binding.tvPrivacy,
            getString(R.string.privacy_text),
            R.color.color_3d7fff
        )
        binding.tvAgree.setOnClickListener(AgreeClickListener(binding.tvAgree, 800L, this))
        binding.tvGiveUp.setOnClickListener(RefuseClickListener(binding.tvGiveUp, 800L, this))
    }

    // Handles consent: it stores consent, initializes the app and switches to the splash layer
    // with the progress tick running, then waits for the user-source poll before deciding between
    // login and the ad.
    internal fun doAgreePrivacyNext() {
        Logger.log("SplashActivity: doAgreePrivacyNext")
        // Set before anything else, so the player handlers and later initMediaPlayer calls may now
        // start or leave the video.
        useCloudPrivacy = true
        PrivacyStore.saveAgreed()
        AppInitializer.init(WeatherApp.Companion.globalContext)
        Analytics.track("privacy_page_agree_click")

        // The ad request and the login decision wait for the poll; hasInit is set only there, so
        // until then the tick loop only advances the bar.
        checkUser {
            hasInit = true
            // The poll may end after the screen has closed.
            if (!isAlive) return@checkUser
            adIntervalReached = AutoSplashLifecycle.isSplashTimeout()
            if (!shouldShowAd() && shouldLoginFirst()) {
                lifecycleScope.launch {
                    goToLogin()
                }
                return@checkUser
            }
            if (shouldShowAd()) {
                AutoSplashLifecycle.saveLastShowTime()
                loadSplashAdRequest()
            }

            if (AdManager2.canShowAd(true)) {
                AdManager2.preloadInterAd("1270019656")
            }
        }

        // The splash layer shows at once while the poll runs.
        binding.clPrivacy.visibility = View.GONE
        binding.clVideo.visibility = View.GONE
        binding.clSplash.visibility = View.VISIBLE

        // Lengthens the timeout to cover the poll; for example 5000 ms becomes 20000 ms, and the
        // timeout branch fires on the 67th tick (67 × 300 = 20100).
        timeoutRefreshed = true

        mainHandler.removeMessages(1)
        mainHandler.sendEmptyMessageDelayed(1, 300L)

        Analytics.track("loading_page_show", entrance = forceShowAd.toString())

        // A player error before consent is only reported here, because the error listener reports
        // only when consent is given.
        if (videoError != 0) {
            Analytics.track("promotion_video_error", entrance = videoError.toString())
        }
    }

    // Registers the surface callback; initMediaPlayer and attachDisplay run when the surface is
    // created.
    private fun initVideoSurface() {
        surfaceHolder = binding.surfaceView.holder
        surfaceHolder?.addCallback(VideoSurfaceCallback(this))
    }

    /**
     * Polls the user source platform every 500 ms for up to 15 s, then runs [callback] on the main thread.
     */
    private fun checkUser(callback: (() -> Unit)?) {
        // The lambda's result steers the PollingTask: returning true keeps polling and returning
        // false stops it.
        var total = 0L
        var loopTime = System.currentTimeMillis()
        timeoutTimer = PollingTask(false, false, 500L) {
            try {
                // The 30th tick brings total to 15000, which fails the check and enters the
                // timeout branch, so at most 29 platform checks run.
                total += 500
                if (total < 15_000L) {
                    val source = UserSourceUtils.platformType()
                    Logger.log("Ad-Tag: platform check type:$source")
                    when (source) {
                        // Source 0 or 1 ends the poll; any other value polls again.
                        0, 1 -> {
                            Analytics.trackProcess(
                                "process_end",
                                duration = System.currentTimeMillis() - loopTime,
                                inputData = source.toString(),
                                source = "first_launcher",
                                toLocation = "tag"
                            )
                            // Source 0 keeps polling while cloud ads are disabled, until success
                            // or the 15 s timeout.
                            if (source == 0) {
                                if (!AdManager2.isCloudEnabled()) {
                                    Logger.log("Ad-Tag: platform check success is unnatural but cloud ad close continue loop")
                                    return@PollingTask true
                                }
                            }
                            Logger.log("Ad-Tag: platform check success")
                            Analytics.track(
                                "check_platform_complete",
                                entrance = source.toString(),
                                value = (total / 1000).toInt()
                            )
                            // Errors while reading or storing the media log are swallowed, so the
                            // callback below still runs.
                            runCatching {
                                val log = UserSourceUtils.getString("T_MEDIA", "")
                                Logger.log("UserSourceUtils:success platform:$log")
                                Analytics.trackProcess(
                                    "usersource_platform",
                                    fromLocation = log.toString()
                                )
                                EquityStore.put("key_user_source_log", log.toString())
                            }
                            // The callback is launched on the Main dispatcher because it changes
                            // views and starts navigation.
                            GlobalScope.launch(Dispatchers.Main) { callback?.invoke() }
                            return@PollingTask false
                        }
                        else -> return@PollingTask true
                    }

                } else {
                    // On timeout, "1" is stored as the source log and the callback still runs, so
                    // the splash goes on.
                    Logger.log("Ad-Tag: platform check TimeOut")
                    Analytics.trackProcess(
                        "usersource_platform",
                        fromLocation = "1"
                    )
                    EquityStore.put("key_user_source_log", "1")

                    Analytics.track(
                        "check_platform_timeout",
                    )
                    GlobalScope.launch(Dispatchers.Main) { callback?.invoke() }
                    return@PollingTask false
                }
            } catch (e: Throwable) {
                Logger.log("Ad-Tag: platform check:error ${e.message}")
                GlobalScope.launch(Dispatchers.Main) { callback?.invoke() }
                return@PollingTask false
            }
        }
    }

    // Polling handle
    private var timeoutTimer: PollingTask? = null


    // --------------------------- Callbacks -------------------------

    internal fun processVideoNext() {
        // Finishing the video, skipping it or a player error all lead here; nothing happens once
        // isAlive is false.
        if (!isAlive) return
        Logger.log("SplashActivity: processVideoNext start to iap")
        // From the purchase page the screen only finishes; otherwise the IAP result page opens
        // first.
        if (!fromIap) {
            IAPResultActivity.start(this@SplashActivity, "extra_from_splash")
        }
        finish()
    }


    // On Huawei the screen goes straight to main with the first author. Otherwise it preloads the
    // reward ad and either leaves via processVideoNext after an earlier player error or shows the
    // video layer.
    override fun toWatchVideo() {
        Logger.log("SplashActivity: toWatchVideo")
        if (PrivacyLinkHelper.isHuawei()) {
            if (!isAlive) return
            val model = AuthorRepository.authors.firstOrNull()
            MainActivity.companion.start(this@SplashActivity, model, null, "extra_from_splash")
            finish()
        } else {
            if (AdManager2.canShowAd()) {
                AdManager2.preloadRewardAd("1270019654")
            }

            if (!videoPlayAllowed) {
                processVideoNext()
                return
            }

            binding.clVideo.visibility = View.VISIBLE
            binding.clPrivacy.visibility = View.GONE
            binding.clSplash.visibility = View.GONE
            // Playback starts when the surface is created, by way of initMediaPlayer.
            initVideoSurface()
        }
    }

    override fun toStartMain(equityName: String, needAdLive: Boolean) {
        Logger.log("SplashActivity: toStartMain")
        // With needAdLive the screen always opens the last author on the Group tab; otherwise
        // "Group" still maps to the last author, and any other name maps to the first author with
        // that modelName (null if none) on the Box tab.
        if (needAdLive) {
            val model = AuthorRepository.authors.lastOrNull()
            MainActivity.companion.start(this, model, "Group", "extra_from_splash")
        } else {
            val model = if (equityName == "Group") {
                AuthorRepository.authors.lastOrNull()
            } else {
                AuthorRepository.authors.firstOrNull { it.modelName == equityName }
            }
            MainActivity.companion.start(
                this,
                model,
                if (equityName == "Group") "Group" else "Box",
                "extra_from_splash"
            )
        }
        finish()
    }

    // Opens login marked as coming from the splash screen and closes this screen.
    fun goToLogin() {
        LoginActivity.Companion.start(LoginActivity.Companion, this@SplashActivity, "extra_from_splash", null, 4, null)
        finish()
    }

    /**
     * True for a splash opened from the purchase page (video only); AutoSplashLifecycle lets the
     * hot-start ad show over it, but not over the app's own start splash.
     */
    fun isOpenSplash(): Boolean = fromIap

    fun isVideoVisible(): Boolean {
        return binding.clVideo.visibility == View.VISIBLE
    }

    // The first call builds the player and prepares it asynchronously; later calls only restart a
    // prepared, paused player once consent is given.
    private fun initMediaPlayer() {
        try {
            if (mediaPlayer == null) {
                val fd = resources.openRawResourceFd(R.raw.splash_video)
                mediaPlayer = MediaPlayer()
                mediaPlayer?.let { player ->
                    fd.use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }

                    player.isLooping = false
                    player.setScreenOnWhilePlaying(true)

                    // A player error stops future playback and stores its code; after consent it
                    // also leaves the screen and reports the error.
                    player.setOnErrorListener { mp, what, extra ->
                        Logger.log("SplashActivity: MediaPlayer error")
                        videoPlayAllowed = false
                        videoError = what
                        if (useCloudPrivacy) {
                            processVideoNext()
                            Analytics.track("promotion_video_error", entrance = videoError.toString())
                        }
                        // Returning true marks the error handled, so MediaPlayer does not call the
                        // completion listener as well.
                        true
                    }
                    // On prepare the player is resized, but it starts only after consent;
                    // otherwise a later initMediaPlayer call starts it.
                    player.setOnPreparedListener { mp ->
                        Log.e("Splash", "initMediaPlayer: prepared")
                        Logger.log("SplashActivity: MediaPlayer prepared")
                        videoPlayAllowed = true
                        videoPrepared = true
                        adjustVideoSize()
                        if (!mp.isPlaying && useCloudPrivacy) {
                            mp.start()
                            scheduleVideoReveal()
                        }
                    }
                    // The first rendered frame stamps videoRenderStart for the leave report;
                    // returning false leaves the info unhandled.
                    player.setOnInfoListener { mediaPlayer, what, extra ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoRenderStart = System.currentTimeMillis()
                            Logger.log("SplashActivity: MediaPlayer rendering start")
                            Analytics.track("promotion_video_show")
                        }
                        return@setOnInfoListener false
                    }
                    // When the video ends the screen goes on the same way as a skip.
                    player.setOnCompletionListener { mp: MediaPlayer? -> processVideoNext() }
                    // Preparation is asynchronous; videoPrepared becomes true only in the prepared
                    // listener.
                    player.prepareAsync()
                }
            } else if (mediaPlayer?.isPlaying == false && videoPrepared && useCloudPrivacy) {
                mediaPlayer?.start()
                scheduleVideoReveal()
            }
        } catch (e: Exception) {
            // If opening or preparing the resource fails, the screen moves on only after consent.
            e.printStackTrace()
            if (useCloudPrivacy) {
                processVideoNext()
            }
        }
    }

    // True after the prepared listener runs; it lets initMediaPlayer restart the player instead of
    // building another.
    private var videoPrepared = false

    // Player calls in an invalid state can throw IllegalStateException; runCatching drops it.
    private fun pauseVideo() {
        runCatching {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        }
    }

    private fun releaseVideo() {
        runCatching {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            // Releasing and clearing the field means a later initMediaPlayer would build a new
            // player.
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    // Binds the player to the current surface holder, right after initMediaPlayer in
    // surfaceCreated.
    private fun attachDisplay() {
        if (!isAlive) return
        runCatching {
            mediaPlayer?.setDisplay(surfaceHolder)
        }
    }

    // Delay after start before the surface background is cleared and the skip button appears.
    private val videoRevealDelayMs = 250L

    private fun scheduleVideoReveal() {
        if (!isAlive) return
        binding.surfaceView.postDelayed({
            revealVideo()
        }, videoRevealDelayMs)
    }

    // Checks isAlive again, since the screen may close during the 250 ms delay.
    private fun revealVideo() {
        if (!isAlive) return
        binding.surfaceView.setBackgroundColor(Color.TRANSPARENT)
        binding.tvSkipVideo.visibility = View.VISIBLE
    }

    private fun adjustVideoSize() {
        if (!isAlive) return
        val player = mediaPlayer
        if (player != null) {
            val screenSize = Size(
                DisplayUtils.width(applicationContext).toInt(),
                DisplayUtils.height(applicationContext).toInt()
            )
            val videoSize = Size(player.videoWidth, player.videoHeight)

            // The surface is set to fill its parent in both directions.
            val params = binding.surfaceView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.surfaceView.setLayoutParams(params)
        }
    }

    /**
     * Asks for a new login when no user is known and none is running, otherwise reloads the rights.
     */
    private fun retryLoadRights() {
        // Marks the retry first; from now on the result checks stop waiting for the splash ad.
        rightsFinished = true
        val userId = AdConfigManager.INSTANCE.config?.userId
        // A null userId counts as blank; the fetch result comes back through onSuccess, which then
        // loads rights unless login is required first.
        if ((userId ?: "").isBlank() && !AdConfigManager.INSTANCE.initializing.get()) {
            AdConfigManager.INSTANCE.fetchConfig()
            return
        }
        rightsLoader?.loadHasRights()
    }

    // A rights result arriving after the timeout is ignored, because checkTimeout has already
    // called finishLoading.
    override fun onLoadRightsSuccess(callback: (() -> Unit)) {
        Logger.log("Ad-Tag: onLoadRightsSuccess")

        if (!isAlive) return

        if (isTimedOut()) {
            Logger.log("Ad-Tag :onLoadRightsSuccess timeout")
            return
        }

        // It moves on at once when no ad is wanted, the ad failed or this is a retry. Otherwise
        // the callback is stored: an already loaded ad is shown now and runs it from finishLoading
        // when it ends, or the next tick finds the ad failed or ready.
        if (hasInit &&
            (!shouldShowAd() ||
                    adFailed ||
                    rightsFinished)
        ) {
            binding.processBar.progress = 100
            mainHandler.removeMessages(1)
            Logger.log("Ad-Tag :result jump")
            callback.invoke()
        } else {
            pendingCallback = callback
            if (hasInit && loadedSplashAd != null) {
                binding.processBar.progress = 100
                mainHandler.removeMessages(1)
                showSplashAd()
            }
        }
    }

    override fun onLoadRightsFailed(message: String) {
        Logger.log("Ad-Tag :onLoadRightsFailed")
        if (!isAlive) return
        if (isTimedOut()) {
            Logger.log("Ad-Tag :onLoadRightsFailed timeout")
            return
        }
        // The same condition as on success, but it leads to the retry dialog. Otherwise adFinished
        // lets the tick loop finish; with no pendingCallback, finishLoading then shows the dialog
        // or opens login.
        if (hasInit &&
            (!shouldShowAd() ||
                    adFailed ||
                    rightsFinished)
        ) {
            mainHandler.removeMessages(1)
            showLoadFailDialog()
        } else {
            adFinished = true
            if (hasInit && loadedSplashAd != null) {
                mainHandler.removeMessages(1)
                showSplashAd()
            }
        }
    }

    // When config loading succeeds, rights are loaded unless login is required first.
    override fun onSuccess() {
        Logger.log("Ad-Tag: onLoginSuccess")
        if (shouldLoginFirst()) {
            return
        }
        rightsLoader?.loadHasRights()
    }

    // Mirrors onLoadRightsFailed for a config failure, and returns early in login-first mode.
    override fun onFailed() {
        Logger.log("Ad-Tag :onLoadRightsFailed")
        if (!isAlive) return
        if (shouldLoginFirst()) {
            return
        }
        if (isTimedOut()) {
            Logger.log("Ad-Tag :onLoadRightsFailed timeout")
            return
        }
        if (hasInit &&
            (!shouldShowAd() ||
                    adFailed ||
                    rightsFinished)
        ) {
            mainHandler.removeMessages(1)
            showLoadFailDialog()
        } else {
            adFinished = true
            if (hasInit && loadedSplashAd != null) {
                mainHandler.removeMessages(1)
                showSplashAd()
            }
        }
    }

    // Shows the retry dialog. Cancel closes the screen; confirm resets the progress, drops the 15
    // s extension, restarts the tick and retries the rights load.
    private fun showLoadFailDialog() {
        if (errorDialog == null) {
            errorDialog = ActionDialogFragment.newInstance()
        }
        errorDialog?.setListener(object : ActionDialogFragment.ActionListener {
            override fun onCancel() = finish()
            override fun onConfirm() {
                progressElapsedMs = 0.0
                timeoutRefreshed = false
                mainHandler.removeMessages(1)
                mainHandler.sendEmptyMessageDelayed(1, 300)
                retryLoadRights()
            }
        })
        if (!isFinishing) {
            errorDialog?.let {
                // Showing a DialogFragment that is already added throws, so an added instance is
                // removed first.
                if (it.isAdded) {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
            errorDialog?.show(supportFragmentManager, "net_error")
        }
        // The failure event is tracked even when the screen is finishing.
        Analytics.track("loading_page_return_fail")
    }

    // Runs on each 300 ms tick. It ends loading at the timeout, or earlier once the needed results
    // exist; otherwise it updates the bar and schedules the next tick.
    private fun checkTimeout() {
        if (!isAlive) return
        // For example, with a 5000 ms timeout the 17th tick (5100) is the first past it.
        progressElapsedMs += 300

        if (progressElapsedMs > getAdTimeoutMs()) {
            binding.processBar.progress = 100
            mainHandler.removeMessages(1)

            // At timeout a loaded ad is still shown, unless no ad is wanted or this is a retry.
            if (shouldShowAd() && !rightsFinished) {
                if (loadedSplashAd != null) {
                    // Timed out, but the ad has already been loaded
                    Logger.log("Ad-Tag :splash load success timeout show")
                    showSplashAd()
                    return
                } else {
                    Analytics.track("splash_ad_load_timeout")
                }
            }
            finishLoading()
        } else {
            // In login-first mode rights are not awaited, so only hasInit and the ad state matter;
            // finishLoading then opens login.
            if (shouldLoginFirst()) {
                if (hasInit) {
                    if (!shouldShowAd() || rightsFinished) {
                        binding.processBar.progress = 100
                        mainHandler.removeMessages(1)
                        finishLoading()
                        return
                    }
                    if (handleAdFailOrReady()) {
                        return
                    }
                }
            } else if (hasInit && (adFinished || pendingCallback != null)) {
                // Here the loop waits for a rights result first: adFinished after a failure, or
                // pendingCallback after a success.
                if (!shouldShowAd() || rightsFinished) {
                    binding.processBar.progress = 100
                    mainHandler.removeMessages(1)
                    finishLoading()
                    return
                }
                if (handleAdFailOrReady()) {
                    return
                }
            }
            // For example, 1500 ms of 5000 gives 30.
            val progress = ((progressElapsedMs / getAdTimeoutMs()) * 100).toInt()
            binding.processBar.progress = progress
            mainHandler.sendEmptyMessageDelayed(1, 300)
        }
    }

    /**
     * Stops the progress loop once the ad has failed or is ready; returns true when it did.
     */
    private fun handleAdFailOrReady(): Boolean {
        // Failure is checked before readiness, so a set adFailed ends the loop even when an ad has
        // also loaded.
        if (hasInit && adFailed) {
            Logger.log("Ad-Tag :splash load fail stop loop")
            binding.processBar.progress = 100
            mainHandler.removeMessages(1)
            finishLoading()
            return true
        }
        if (hasInit && loadedSplashAd != null) {
            Logger.log("Ad-Tag :splash load success stop loop")
            binding.processBar.progress = 100
            mainHandler.removeMessages(1)
            showSplashAd()
            return true
        }
        return false
    }


    override fun onStop() {
        super.onStop()
        Logger.log("SplashActivity: onStop")
    }

    // The leave report runs before the player is released. The poll, the presenter, both ad
    // objects and every pending tick are then stopped, so no late result reaches the screen.
    override fun onDestroy() {
        super.onDestroy()
        reportVideoLeave()
        releaseVideo()
        // Clears the listener so AdConfigManager no longer calls this screen.
        AdConfigManager.INSTANCE.setListener(null)
        errorDialog = null
        rightsLoader?.let {
            it.detach(this)
            it.destroy()
        }
        timeoutTimer?.stop()
        splashAd?.let { ad ->
            ad.destroy()
        }
        loadedSplashAd?.let { ad ->
            ad.destroy()
        }
        mainHandler.removeCallbacksAndMessages(null)
    }

    // canShowAd is read only once. The interval and force flags can only write false, and the
    // stored false then holds for the life of the screen.
    private fun shouldShowAd(): Boolean {
        if (adShowable == null) {
            adShowable = AdManager2.canShowAd(true)
        }
        if (!adIntervalReached) {
            adShowable = false
        }
        if (!forceShowAd) {
            Logger.log("Ad-Tag :splash ad close force")
            adShowable = false
        }
        return adShowable!!
    }

    // Loading ends in this order: login when required, else the stored rights callback, else the
    // retry dialog.
    private fun finishLoading() {
        if (!isAlive) return
        if (shouldLoginFirst()) {
            Logger.log("Ad-Tag :result login")
            goToLogin()
            return
        }
        pendingCallback?.let {
            Logger.log("Ad-Tag :result jump")
            it.invoke()
            return
        }
        Logger.log("Ad-Tag :result fail ")
        showLoadFailDialog()
    }

    private fun isTimedOut(): Boolean = progressElapsedMs > getAdTimeoutMs()

    // For example, a 5000 ms base becomes 20000 ms after consent is given on this screen.
    private fun getAdTimeoutMs(): Long {
        return if (timeoutRefreshed) adLoadTimeout + 15_000L else adLoadTimeout
    }

    // Read again on every call, so it follows changes in readiness and rights.
    private fun shouldLoginFirst(): Boolean {
        return PrivacyLinkHelper.INSTANCE.isReadyToEnterMain() && !EquityStore.hasEquityRights()
    }

    override fun onBackPressed() {
        if (!isAlive) return
        // Back does nothing until the user-source check has finished or consent was already
        // stored.
        if (!hasInit) {
            Logger.log("Ad-Tag :can not back check user now")
            return
        }
        // Back is blocked while the splash ad is still loading
        if (shouldShowAd() && binding.clSplash.visibility == View.VISIBLE && binding.processBar.progress < 100) {
            Logger.log("Ad-Tag :can not back load ad now")
            return
        }
        super.onBackPressed()
    }

    // The load callbacks only set adFailed or loadedSplashAd; checkTimeout and the rights
    // callbacks read those fields.
    private fun loadSplashAdRequest() {
        Logger.log("Ad-Tag :splash load start")
        // The SDK timeout uses the same adLoadTimeout as the progress bar.
        val configV2 = SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).setTimeout(adLoadTimeout).build()
        splashAd = SplashAd(
            WeatherApp.Companion.globalContext,
            "1270019700",
            configV2
        )
        splashAd?.setLoadCallback(object : ReportCallback2 {
            override fun onLoadStart(p0: AdConfig) {
            }

            override fun onLoadErrorWithConfig(p0: AdError, p1: AdConfig?) {
            }

            override fun onLoadError(p0: AdError) {
                Logger.log("Ad-Tag :splash ad load fail:$p0")
                adFailed = true
            }

            override fun onLoadSuccess(p0: SplashAd, p1: Boolean) {
                Logger.log("Ad-Tag :splash ad load success")
                loadedSplashAd = p0
            }
        })
        splashAd?.load()
    }

    // Shows the loaded ad in the container; skip or time-over hides it, and finishLoading then
    // picks the next screen.
    private fun showSplashAd() {
        Logger.log("Ad-Tag :splash show")
        if (!isAlive) return
        binding.splashContainer.visibility = View.VISIBLE
        loadedSplashAd?.show(binding.splashContainer)
        loadedSplashAd?.setEventListener(object : AdEventListener {
            override fun onAdShow() {
            }

            override fun onAdClick() {
            }

            override fun onAdSkip() {
                Logger.log("Ad-Tag :splash onAdSkip")
                hideSplashAd()
            }

            override fun onAdTimeOver() {
                Logger.log("Ad-Tag :splash onAdTimeOver")
                hideSplashAd()
            }
        })
    }

    private fun hideSplashAd() {
        if (!isAlive) return
        binding.splashContainer.visibility = View.GONE
        // After the ad, finishLoading opens login, runs the stored rights callback or shows the
        // retry dialog.
        finishLoading()
    }

    // Whole seconds are taken from each time before subtracting; for example a start of 10900 ms
    // and a leave at 12100 ms report 2, not 1.
    private fun reportVideoLeave() {
        if (videoRenderStart == 0L) return
        val now = System.currentTimeMillis()
        Analytics.track(
            "promotion_video_leave",
            value = (now / 1000 - videoRenderStart / 1000).toInt(),
        )
    }

    companion object {
        /**
         * Both extras are read in onContentViewCreated; needShowAd false turns the splash ad off.
         */
        fun start(context: Context, fromIap: Boolean, needShowAd: Boolean = true) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra("extra_from_iap", fromIap)
            intent.putExtra("extra_need_show_ad", needShowAd)
            context.startActivity(intent)
        }
    }
}
