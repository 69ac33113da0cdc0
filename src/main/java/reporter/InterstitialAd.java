/*
 * Loads interstitial ads: it supplies an InterstitialAdapter for requests and returns a
 * caller-supplied AdController as the loaded ad. setDelegate must be called before createAd,
 * because getDelegate dereferences the field without a null check. Every created ad is that one
 * controller, with its ad data replaced on each call.
 */
package reporter;

import android.content.Context;

public class InterstitialAd
		extends AbstractAdLoader<SdkOptions, AdController>
{
	public InterstitialAd(Context context, String placementId, SdkOptions params)
	{
		super(context, placementId, params);
	}

	@Override
	public BaseNativeAdapter createAdapter(Context context, SdkOptions adConfig, AdRequestParams params)
	{
		return new InterstitialAdapter(context, adConfig, params);
	}

	@Override
	public AdType2 getAdType()
	{
		return AdType2.TYPE_INTERSTITIAL;
	}

	private AdController delegate;
	public void setDelegate(AdController delegate) {
		this.delegate = delegate;
	}

	@Override
	public AdController createAd(RawResponse adData)
	{
		return getDelegate(adData);
	}

	public AdController getDelegate(RawResponse adData) {
		delegate.setAdData(adData);
		return delegate;
	}

	/**
	 * Builds request parameters as RewardRequestParameter objects, copying shared settings from
	 * adConfig and per-source values from the unit passed in. It also supplies the interstitial
	 * view factory.
	 */
	static class InterstitialAdapter
			extends BaseNativeAdapter<SdkOptions>
	{

		public InterstitialAdapter(Context context, SdkOptions adConfig, AdRequestParams params)
		{
			super(context, adConfig, params);
		}

		@Override
		public ViewFactory<RawResponse> createViewFactory()
		{
			return AdViewFactories.getInterstitialFactory();
		}

		@Override
		public AdType2 getAdType()
		{
			return AdType2.TYPE_INTERSTITIAL;
		}

		/**
		 * Always null; both buildParams overloads copy it into adTypeOrNull.
		 */
		public AdType2 getAdTypeOrNull()
		{
			return null;
		}

		@Override
		public AdRequestParams buildParams(AdConfig unit)
		{
			RewardRequestParameter params = new RewardRequestParameter();
			params.adSource = adConfig.adSource;
			params.adName = adConfig.adName;
			params.adClassName = adConfig.adClassName;
			params.adUnitId = adConfig.adUnitId;
			params.placementKey = adConfig.placementKey;
			params.adPosition = adConfig.adPosition;
			// The timeout is at least 2000 ms: a timeout of 1500 gives 2000, and 3000 stays 3000.
			params.timeoutMillis = Math.max(adConfig.timeout, 2000);
			params.cacheTime = adConfig.cacheTime;
			params.strategyId = adConfig.strategyId;

			params.requestName = unit.getAdName();
			params.pidValue = unit.getAdPid();
			params.adCount = unit.getAdCount();
			params.loadTimeout = unit.getLoadTimeout();
			// maxRetries takes the same value as adCount, since both come from unit.getAdCount().
			params.maxRetries = unit.getAdCount();
			params.placement = unit.getPlacementKey();
			params.adKind = unit.getAdType();
			params.simpleClassName = unit.getSimpleClassName();
			params.adTypeOrNull = getAdTypeOrNull();

			params.loggingEnabled = true;
			params.autoLoad = true;
			params.extraData = adConfig.extraData;
			// orNull turns an absent id into null rather than failing.
			params.setPlacementId(adConfig.getAdPid().orNull());
			params.setAdUnitId(adConfig.getAdUnitId().orNull());
			return params;
		}

		/**
		 * Sets fewer per-source fields than the AdConfig overload: adCount, loadTimeout,
		 * maxRetries, placement and simpleClassName keep whatever RewardRequestParameter starts
		 * with. requestName comes from the source class name.
		 */
		@Override
		public AdRequestParams buildParams(AdSourceInfo2 unit)
		{
			RewardRequestParameter params = new RewardRequestParameter();
			params.adSource = adConfig.adSource;
			params.adName = adConfig.adName;
			params.adClassName = adConfig.adClassName;
			params.adUnitId = adConfig.adUnitId;
			params.placementKey = adConfig.placementKey;
			params.adPosition = adConfig.adPosition;
			params.timeoutMillis = Math.max(adConfig.timeout, 2000);
			params.cacheTime = adConfig.cacheTime;
			params.strategyId = adConfig.strategyId;

			params.requestName = unit.getSourceClassName();
			params.pidValue = unit.getAdPid();
			params.adKind = unit.getHulkAdType();
			params.adTypeOrNull = getAdTypeOrNull();

			params.loggingEnabled = true;
			params.autoLoad = true;
			params.extraData = adConfig.extraData;
			params.setPlacementId(adConfig.getAdPid().orNull());
			params.setAdUnitId(adConfig.getAdUnitId().orNull());
			return params;
		}

	}

	@Override
	public void configure(AdRequestParams requestParams, SdkOptions builder)
	{

	}
}
