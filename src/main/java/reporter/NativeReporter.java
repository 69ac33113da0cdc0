/*
 * Loads native ads: it turns load responses into NativeAd objects, fills request parameters from
 * its stored SdkOptions, and reports finished loads to its listener. The nested NativeAdapter
 * builds NativeRequestParams by merging the loader-wide adConfig with per-request data from either
 * an AdConfig or an AdSourceInfo2. It always marks the request as native and sets a timeout of at
 * least 2000.
 */
package reporter;

import android.content.Context;

public class NativeReporter extends AbstractAdLoader<SdkOptions, NativeAd> {
    public NativeReporter(Context context, String sequence, SdkOptions option) {
        super(context, sequence, option);
    }

    /**
     * Delegates to newNativeRequest, so overriding that method changes how ads are created.
     */
    @Override
    public NativeAd createAd(RawResponse loadParams) {
        return newNativeRequest(loadParams);
    }


    @Override
    public AdType2 getAdType() {
        return AdType2.TYPE_NATIVE;
    }

    /**
     * Passes isLoad through unchanged; without a listener the loaded ad is not reported.
     */
    @Override
    protected void notifyLoaded(NativeAd ad, boolean isLoad) {
        if (this.listener != null) {
            this.listener.onLoadSuccess(ad, isLoad);
        }
    }

    @Override
    public void configure(AdRequestParams builder, SdkOptions option) {
        // All values are read from this loader's own adOption, cast to SdkOptions.
        builder.loggingEnabled = ((SdkOptions)this.adOption).isLoggingEnabled();
        builder.retryCount = ((SdkOptions)this.adOption).getRetryCount();
        builder.retryLimit = ((SdkOptions)this.adOption).getRetryLimit();
        builder.batchSize = ((SdkOptions)this.adOption).getBatchSize();
        builder.sampleRate = ((SdkOptions)this.adOption).getSampleRate();
        builder.code = ((SdkOptions)this.adOption).getCode();
        builder.named = ((SdkOptions)this.adOption).isNamed();
    }

    @Override
    public boolean hasPendingRequest() {
        return super.hasPendingRequest();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Returns a new NativeAdapter wired with the given context, options and params; nothing is
     * cached on the loader.
     */
    public BaseNativeAdapter createAdapter(Context context, SdkOptions option, AdRequestParams builder) {
        return new NativeAdapter(context, option, builder);
    }

    /**
     * Uses the loader's own context and only the response's loadParams.
     */
    public NativeAd newNativeRequest(RawResponse request) {
        return new NativeAd(this.context, request.loadParams);
    }

    static class NativeAdapter extends BaseNativeAdapter<SdkOptions> {
        public NativeAdapter(Context context, SdkOptions adOption, AdRequestParams adToken) {
            super(context, adOption, adToken);
        }

        /**
         * Request-specific values come from config and everything else from this.adConfig. AdPid
         * and placementId both take config.getAdPid(), and adCount and totalCount both take
         * config.getAdCount(), while the value passed to setAdPidValue comes from this.adConfig,
         * not config.
         */
        @Override
        public AdRequestParams buildParams(AdConfig config) {
            NativeRequestParams b = new NativeRequestParams();
            b.adSource = this.adConfig.adSource;
            b.adName = this.adConfig.adName;
            b.adClassName = this.adConfig.adClassName;
            b.adUnitId = this.adConfig.adUnitId;
            b.adType = this.adConfig.adType;
            b.loggingEnabled = this.adConfig.loggingEnabled;
            b.retryCount = this.adConfig.retryCount;
            b.retryLimit = this.adConfig.retryLimit;
            // Floors the timeout at 2000, so 500 becomes 2000 and 3000 stays 3000.
            b.timeout = Math.max(this.adConfig.timeout, 2000L);
            b.cacheTime = this.adConfig.cacheTime;
            b.extraFlags = this.adConfig.extraFlags;

            b.adPid = config.getAdPid();
            b.adCount = config.getAdCount();
            b.loadTimeout = config.getLoadTimeout();
            b.totalCount = config.getAdCount();
            b.placementId = config.getAdPid();
            b.requestAdName = config.getAdName();
            b.sourceKey = config.getAdSource();
            b.simpleClassName = config.getSimpleClassName();
            b.adTypeEnum = getNativeType();
            b.flags = this.adConfig.flags;
            b.adTypeEnum = getNativeType();
            b.batchSize = this.adConfig.batchSize;
            b.sampleRate = this.adConfig.sampleRate;
            b.code = this.adConfig.code;
            b.named = this.adConfig.named;

            b.debugMode = this.adConfig.debugMode;
            // An absent Guava Optional is passed on as null.
            b.setAdPidValue((String) adConfig.getAdPid().orNull());
            b.setAdUnitIdValue((String) adConfig.getAdUnitId().orNull());
            return b;
        }

        /**
         * Both buildParams overloads take adTypeEnum from here, so overriding this changes the
         * type they set.
         */
        public AdType2 getNativeType() {
            return AdType2.TYPE_NATIVE;
        }

        @Override
        public ViewFactory<RawResponse> createViewFactory() {
            return ViewFactoryProvider.create();
        }

        @Override
        public AdType2 getAdType() {
            return AdType2.TYPE_NATIVE;
        }

        /**
         * Works like the AdConfig overload, except that only adPid, requestAdName and sourceKey
         * come from the source info, with requestAdName from getSource and sourceKey from
         * getSourceClassName. The count, load-timeout, placement and simple class name fields are
         * not set here.
         */
        @Override
        public AdRequestParams buildParams(AdSourceInfo2 adSourceInfo) {
            NativeRequestParams b = new NativeRequestParams();
            b.adSource = this.adConfig.adSource;
            b.adName = this.adConfig.adName;
            b.adClassName = this.adConfig.adClassName;
            b.adUnitId = this.adConfig.adUnitId;
            b.adType = this.adConfig.adType;
            b.loggingEnabled = this.adConfig.loggingEnabled;
            b.retryCount = this.adConfig.retryCount;
            b.retryLimit = this.adConfig.retryLimit;
            b.timeout = Math.max(this.adConfig.timeout, 2000L);
            b.cacheTime = this.adConfig.cacheTime;
            b.extraFlags = this.adConfig.extraFlags;

            b.adPid = adSourceInfo.getAdPid();
            b.requestAdName = adSourceInfo.getSource();
            b.sourceKey = adSourceInfo.getSourceClassName();
            b.adTypeEnum = getNativeType();
            b.flags = this.adConfig.flags;
            b.adTypeEnum = getNativeType();
            b.batchSize = this.adConfig.batchSize;
            b.sampleRate = this.adConfig.sampleRate;
            b.code = this.adConfig.code;
            b.named = this.adConfig.named;

            b.debugMode = this.adConfig.debugMode;
            b.setAdPidValue((String) adConfig.getAdPid().orNull());
            b.setAdUnitIdValue((String) adConfig.getAdUnitId().orNull());
            return b;
        }
    }
}
