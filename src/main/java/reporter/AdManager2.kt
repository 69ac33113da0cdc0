/*
 * Keeps one preloaded ad per placement id for three kinds of ad (full-screen reward, native and
 * interstitial) and hands it out on request. Each preload function checks its cache map, then the
 * shared loadingAds marker, and otherwise starts a load; that load's listener clears the marker
 * and stores the result. A show function later takes the cached ad. Reward loads also accept a
 * waiting caller, kept softly in rewardListeners, which the listener shows the ad to as soon as
 * the load succeeds, or tells of the failure. canShowAd gates ad display on a remote-config flag
 * and a global switch.
 */
package reporter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.britetia.weatherprojects.R
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

object AdManager2 {

    /**
     * Loaded reward ads by placement id. An entry is removed when it is shown or before a new load
     * for that id starts.
     */
    private val rewardAds = ConcurrentHashMap<String, MediationAd>()

    private val nativeAds = ConcurrentHashMap<String, NativeAd>()

    private val interAds = ConcurrentHashMap<String, AdController>()

    /**
     * Marks placement ids that have a load in flight. Only the key's presence matters, and the
     * value is always 1. All three ad kinds share this map, so a running load of one kind under an
     * id makes the other kinds' preloads for that id return early.
     */
    private val loadingAds = ConcurrentHashMap<String, Int>()

    /**
     * Holds at most one waiting caller per placement id, and a later registration replaces the
     * earlier one. Callers are held through SoftReference, so a caller the garbage collector has
     * cleared silently gets no result.
     */
    private val rewardListeners = ConcurrentHashMap<String, SoftReference<RewardCallback?>>()

    fun preloadRewardAd(adPid: String, callback: SoftReference<RewardCallback?>? = null) {
        val cachedAd = rewardAds[adPid]
        // A cached ad is reused only when isExpired and isReady are both false; otherwise it falls
        // through and is replaced. Returning here does not register the callback.
        if (cachedAd != null && !cachedAd.isExpired && !cachedAd.isReady) {
            AdLogger.log("Ad-Tag preloadRewardAd have cache adPid:$adPid")
            return
        }

        // A load is already running, so only attach the callback; the listener delivers the ad to
        // it when the load ends.
        if (loadingAds[adPid] != null) {
            AdLogger.log("Ad-Tag preloadRewardAd loading adPid:$adPid")
            callback?.let {
                rewardListeners[adPid] = it
            }
            return
        }
        // The marker is set before the load starts so that a second call made before the listener
        // fires does not start a duplicate load.
        loadingAds[adPid] = 1
        callback?.let {
            rewardListeners[adPid] = it
        }

        // Drops the unusable cached ad so that showRewardAd cannot hand it out while the new one
        // loads.
        rewardAds.remove(adPid)

        AdLogger.log("Ad-Tag preloadRewardAd start load adPid:$adPid")
        val request = SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN)
            .setAutoLoad(true)
            .build()
        val mediationAd = MediationAd(AppContextHolder.context, adPid, request).also {
            it.loadCallback = RewardPreloadListener(adPid)
        }
        mediationAd.loadAd()
    }

    /**
     * Shows only from the cache and never starts a load; with no usable ad the caller gets
     * onAdNotAvailable at once.
     */
    fun showRewardAd(adPid: String, callback: RewardCallback?) {
        val softRef = SoftReference(callback)

        val mediationAd = rewardAds[adPid]
        if (mediationAd != null && !mediationAd.isExpired && !mediationAd.isReady) {
            // The ad is removed before showing so that this instance is handed out once. The
            // caller's onAdShown fires right away, before show() is called.
            rewardAds.remove(adPid)
            AdLogger.log("Ad-Tag showRewardAd  show  adPid:$adPid")
            callback?.onAdShown()
            mediationAd?.callback = object : AdCallbackTarget {
                private var onReward = false
                override fun onAdShown() {
                }

                // onReward only feeds the dismissal log line. The caller gets onRewarded through
                // the soft reference, and the call is dropped if that reference has been cleared.
                override fun onRewarded(type: ReportType?) {
                    AdLogger.log("Ad-Tag showRewardAd onRewarded adPid:$adPid")
                    onReward = true
                    softRef?.get()?.onRewarded()
                }

                // The caller hears of the dismissal first. Then the ad is detached and destroyed
                // inside runCatching, which discards any exception from destroy.
                override fun onAdDismissed() {
                    AdLogger.log("Ad-Tag showRewardAd onAdDismissed reward:$onReward adPid:$adPid")
                    softRef?.get()?.onAdDismissed()
                    runCatching {
                        mediationAd?.callback = null
                        mediationAd?.destroy()
                    }
                }

                override fun onAdClicked() {
                }
            }

            mediationAd?.show()
        } else {
            AdLogger.log("Ad-Tag showRewardAd  no cache ad adPid:$adPid")
            callback?.onAdNotAvailable()
        }
    }


    /**
     * Shows a cached reward ad the same way showRewardAd does. Without one, isLoading decides:
     * true starts or joins a load and parks the callback, while false only joins a load already
     * running and otherwise reports onAdNotAvailable at once. Example: isLoading false with no
     * loadingAds entry for the id gives an immediate failure.
     */
    fun loadToShowRewardAd(adPid: String, isLoading: Boolean, callback: RewardCallback?) {
        val softRef = SoftReference(callback)

        val mediationAd = rewardAds[adPid]
        if (mediationAd != null && !mediationAd.isExpired && !mediationAd.isReady) {
            rewardAds.remove(adPid)
            AdLogger.log("Ad-Tag loadToShowRewardAd  show  adPid:$adPid")
            softRef?.get()?.onAdShown()
            mediationAd?.callback = object : AdCallbackTarget {
                private var onReward = false
                override fun onAdShown() {
                }

                override fun onRewarded(type: ReportType?) {
                    AdLogger.log("Ad-Tag loadToShowRewardAd onRewarded adPid:$adPid")
                    onReward = true
                    softRef?.get()?.onRewarded()
                }

                override fun onAdDismissed() {
                    AdLogger.log("Ad-Tag loadToShowRewardAd onAdDismissed reward:$onReward adPid:$adPid")
                    softRef?.get()?.onAdDismissed()
                    runCatching {
                        mediationAd?.callback = null
                        mediationAd?.destroy()
                    }
                }

                override fun onAdClicked() {
                }
            }

            mediationAd?.show()
        } else {
            // No cached ad: either start a load, wait for the running one, or fail right away
            if (isLoading) {
                AdLogger.log("Ad-Tag loadToShowRewardAd  no cache ad adPid:$adPid start load")
                preloadRewardAd(adPid, softRef)
            } else {
                if (loadingAds[adPid] != null) {
                    AdLogger.log("Ad-Tag loadToShowRewardAd  no cache ad adPid:$adPid wait load")
                    // preloadRewardAd sees the loading marker and only registers softRef as the
                    // waiting caller.
                    preloadRewardAd(adPid, softRef)
                } else {
                    AdLogger.log("Ad-Tag loadToShowRewardAd  no cache ad adPid:$adPid do fail")
                    softRef?.get()?.onAdNotAvailable()
                }
            }
        }
    }

    /**
     * Forgets the waiting caller, so a load that finishes later stores the ad in the cache without
     * showing it.
     */
    fun removeRewardCallback(adPid: String) {
        rewardListeners.remove(adPid)
    }

    /**
     * Uses the same cache-then-loading checks as the reward preload, but has no waiting caller:
     * the result only lands in nativeAds for showNativeAd to pick up.
     */
    fun preloadNativeAd(adPid: String) {
        val cachedAd = nativeAds[adPid]
        if (cachedAd != null && !cachedAd.isExpired && !cachedAd.isReady) {
            AdLogger.log("Ad-Tag preloadNativeAd  have cache adPid:$adPid")
            return
        }
        if (loadingAds[adPid] != null) {
            AdLogger.log("Ad-Tag preloadNativeAd loading adPid:$adPid")
            return
        } else {
            AdLogger.log("Ad-Tag preloadNativeAd start load adPid:$adPid")
            loadingAds[adPid] = 1
            nativeAds.remove(adPid)

            SdkOptions.Builder(AdSlotTypes.NATIVE_TYPE_156_100)
                .setAdCount(1)
                .setBatchSize(16)
                .build()
                .let {
                    NativeReporter(AppContextHolder.context, adPid, it).also { loader ->
                        loader.setListener(NativePreloadListener(adPid))
                    }.loadAd()
                }
        }
    }

    fun showNativeAd(adPid: String, callback: NativeCallback?) {

        val softRef = SoftReference(callback)
        val nativeAd = nativeAds[adPid]
        // The ad leaves the cache and is passed to the caller for display. If the soft reference
        // has been cleared, the ad is dropped.
        if (nativeAd != null && !nativeAd.isExpired && !nativeAd.isReady) {
            AdLogger.log("Ad-Tag showNativeAd  show adPid:$adPid")
            nativeAds.remove(adPid)
            softRef.get()?.onAdReady(nativeAd)
        } else {
            AdLogger.log("Ad-Tag showNativeAd no cache adPid:$adPid")
            softRef.get()?.onAdNotAvailable()
        }
    }

    fun preloadInterAd(adPid: String) {
        val cachedAd = interAds[adPid]
        // A cached interstitial is reused when it is not expired and isRewarded is false.
        if (cachedAd != null && !cachedAd.isExpired && !cachedAd.isRewarded) {
            AdLogger.log("Ad-Tag preloadInterAd have cache adPid:$adPid")
            return
        } else {
            if (loadingAds[adPid] != null) {
                AdLogger.log("Ad-Tag preloadInterAd loading adPid:$adPid")
                return
            }
            loadingAds[adPid] = 1
            interAds.remove(adPid)
            AdLogger.log("Ad-Tag preloadInterAd start load adPid:$adPid")

            val request = SdkOptions.Builder(AdSlotTypes.INTERSTITIAL_TYPE_2_3)
                .setAutoLoad(true)
                .build()
            AdController(AppContextHolder.context, adPid, request).also {
                it.setListener(InterPreloadListener(adPid))
            }.loadAd()
        }
    }

    fun showInterAd(adPid: String, callback: InterCallback?) {
        val cachedAd = interAds[adPid]
        // Unlike the reward and native paths, this one leaves the cached controller in interAds.
        if (cachedAd != null && !cachedAd.isExpired && !cachedAd.isRewarded) {
            AdLogger.log("Ad-Tag showInterAd show adPid:$adPid")
            // This placement uses the plain layout, all others the blurred full custom one
            val isFullCustom = adPid != "1270019656"
            callback?.onAdShown()
            prepareInterView(cachedAd, isFullCustom, callback)
        } else {
            AdLogger.log("Ad-Tag showInterAd no cache adPid:$adPid")
            callback?.onAdNotAvailable()
        }
    }

    /**
     * Builds the view the controller renders into. The full layout's background is blurred from
     * the image of the native ad that buildAdView returns; the plain layout gets nothing from the
     * controller. CachedAd2 maps each ad element to a view id in the layout, so both layouts need
     * those ids. Dismissal reaches the caller through a soft reference.
     */
    private fun prepareInterView(adController: AdController, fullCustom: Boolean, callback: InterCallback?) {
        val softRef = SoftReference(callback)
        val rootView = if (fullCustom) {
            buildFullCustomView(
                AppContextHolder.context,
                adController.buildAdView()
            )
        } else {
            buildSimpleView(AppContextHolder.context)
        }
        val interactionAd = CachedAd2.Builder(rootView)
            .setAppNameId(R.id.big_ads_app_name)
            .setDescId(R.id.big_ads_desc)
            .setIconId(R.id.big_ads_icon)
            .setImageId(R.id.big_ads_img)
            .setButtonId(R.id.big_ads_btn)
            .setSourceId(R.id.resule_ads_source)
            .setCloseId(R.id.result_ads_close)
            .build()
        adController.setCachedAd(interactionAd)
        adController.setCallback(object : AdCallbackTarget2 {
            override fun onAdImpressed() {
                AdLogger.log("Ad-Tag showInterAd onAdImpressed")
            }

            override fun onAdClicked() {
            }

            override fun onAdDismissed() {
                AdLogger.log("Ad-Tag showInterAd onAdDismissed")
                softRef?.get()?.onAdDismissed()
            }
        })
    }

    /**
     * override skips only the remote-config check; the global switch is checked either way. Each
     * refusal is logged and tracked with its reason, "cloud" or "switch". Example: override = true
     * with the switch off returns false and tracks "switch".
     */
    fun canShowAd(override: Boolean = false): Boolean {
        return if (!override && !isCloudEnabled()) {
            AdLogger.log("Ad-Tag : ad close cloud")

            Analytics.track("ad_can_not_show", null, null, "cloud")
            false
        } else if (!JuheSwitchChecker.isEnabled()) {

            AdLogger.log("Ad-Tag : ad close ad total switch")
            Analytics.track("ad_can_not_show", null, null, "switch")
            false

        } else {

            AdLogger.log("Ad-Tag : ad open")
            true

        }
    }

    /**
     * Ads are on only when the remote integer is exactly 1. A missing value defaults to 0, which
     * means off.
     */
    fun isCloudEnabled(): Boolean = RemoteConfig.getInt("wxzt9I", 0) == 1

    /**
     * The hot-start splash follows the same switches as every other ad.
     */
    fun isSplashAdEnabled(override: Boolean = false): Boolean = canShowAd(override)

    /**
     * Glide delivers the bitmap asynchronously, so the root view is returned at once and its
     * background is filled in later. A null nativeAd throws at the !! inside the try; the
     * exception is logged, and the view keeps no blurred background.
     */
    private fun buildFullCustomView(context: Context, nativeAd: NativeAd?): ViewGroup {
        val rootView = View.inflate(context, R.layout.layout_interaction_ad_new_1, null) as ViewGroup
        val mediaBackView = rootView.findViewById<ImageView>(R.id.media_back)

        try {
            Glide.with(context).asBitmap()
                .load(nativeAd!!.imageUrl)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val blurBitmap = BlurHelper.blur(context, 0.5f, resource, 25)
                        mediaBackView?.background = BitmapDrawable(blurBitmap)
                    }

                    override fun getRequest(): Request? = null

                    override fun setRequest(request: Request?) {
                    }

                    override fun onStart() {
                    }

                    override fun onStop() {
                    }

                    override fun onDestroy() {
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                    }
                })
        } catch (th: Throwable) {
            AdLogger.log("getInterstitialFullCustomView: Exception:" + th.message)
        }
        return rootView
    }

    private fun buildSimpleView(context: Context): ViewGroup {
        val rootView = View.inflate(context, R.layout.layout_interaction_ad_new_2, null) as ViewGroup
        // -1 is MATCH_PARENT, so the view fills its parent in both directions. Inflating with a
        // null parent would otherwise leave it without layout params.
        rootView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return rootView
    }


    /**
     * Completes a reward load. On both success and failure it clears the loading marker. On
     * success it caches the ad and shows it to a waiting caller if there is one; on failure it
     * tells the waiting caller.
     */
    class RewardPreloadListener(private val adPid: String) : RewardLoadCallback {
        override fun onLoadStart(config: AdConfig?) {
        }

        override fun onLoadErrorWithConfig(error: AdError, config: AdConfig?) {
        }

        override fun onLoadError(error: AdError) {
            AdLogger.log("Ad-Tag preloadRewardAd load fail adPid:$adPid  $error")
            loadingAds.remove(adPid)
            if (rewardListeners[adPid] != null) {
                rewardListeners[adPid]?.get()?.onAdNotAvailable()
                rewardListeners.remove(adPid)
            }
        }

        override fun onLoadSuccess(ad: MediationAd, isCache: Boolean) {
            AdLogger.log("Ad-Tag preloadRewardAd  load success adPid:$adPid")
            loadingAds.remove(adPid)
            rewardAds[adPid] = ad
            if (rewardListeners[adPid] != null) {
                val callback = rewardListeners[adPid]
                // showRewardAd takes the ad just stored back out of the cache and shows it. If the
                // soft reference was cleared, the ad is still shown, with a null callback.
                showRewardAd(adPid, callback?.get())
                rewardListeners.remove(adPid)
            }
        }
    }

    /**
     * A failure is only logged and nobody is told; a later showNativeAd simply finds no cached ad.
     */
    private class NativePreloadListener(private val adPid: String) : NativeLoadCallback {
        override fun onLoadStart(config: AdConfig?) {

        }

        override fun onLoadErrorWithConfig(error: AdError, config: AdConfig?) {

        }

        override fun onLoadError(error: AdError) {
            AdLogger.log("Ad-Tag preloadNativeAd load fail  adPid:$adPid $error")
            loadingAds.remove(adPid)
        }

        override fun onLoadSuccess(ad: NativeAd, isCache: Boolean) {
            AdLogger.log("Ad-Tag preloadNativeAd load success  adPid:$adPid")
            loadingAds.remove(adPid)
            nativeAds[adPid] = ad
        }
    }

    /**
     * Works like the native listener: it clears the marker and, on success, replaces any
     * interstitial cached under the id.
     */
    private class InterPreloadListener(private val adPid: String) : InterLoadCallback {
        override fun onLoadStart(config: AdConfig?) {

        }

        override fun onLoadErrorWithConfig(error: AdError, config: AdConfig?) {

        }

        override fun onLoadError(error: AdError) {
            AdLogger.log("Ad-Tag preloadInterAd load fail adPid:$adPid $error")
            loadingAds.remove(adPid)
        }

        override fun onLoadSuccess(ad: AdController, isCache: Boolean) {
            AdLogger.log("Ad-Tag preloadInterAd load success adPid:$adPid")
            loadingAds.remove(adPid)
            interAds[adPid] = ad
        }
    }

    /**
     * For a shown reward ad, onAdShown comes before show() is called and onAdDismissed comes on
     * close. onAdNotAvailable is sent instead when no ad can be shown.
     */
    interface RewardCallback {
        fun onAdShown()
        fun onRewarded()
        fun onAdNotAvailable()
        fun onAdDismissed()
    }

    interface NativeCallback {
        fun onAdReady(ad: NativeAd)
        fun onAdNotAvailable()
    }

    interface InterCallback {
        fun onAdShown()
        fun onAdNotAvailable()
        fun onAdDismissed()
    }
}
