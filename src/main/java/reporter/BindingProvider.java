/*
 * Loads one ad from a single AdSource as a member of a bidding group and reports the result to a
 * LoadChain callback. load builds request params through the injected RequestFactory, adjusts
 * them, then hands them to AdNetworkFactory. The asynchronous result is wrapped in a LoadResult
 * tagged with BIDDING_GROUP and this provider's group index. copy returns a new provider over the
 * same context, factory, source and index.
 */
package reporter;

import android.content.Context;

public class BindingProvider implements LoadChain.Provider<LoadResult.Failure, LoadResult.Success> {

    private final Context mContext;
    private final RequestFactory mParams;
    private final AdSource mSource;
    private final int mGroupIndex;

    public BindingProvider(Context context, RequestFactory params, AdSource source, int groupIndex) {
        this.mContext = context;
        this.mParams = params;
        this.mSource = source;
        this.mGroupIndex = groupIndex;
    }

    @Override
    public int getCount() {
        return mSource.getCount();
    }

    @Override
    public void load(final LoadChain.Callback<? super LoadResult.Failure, ? super LoadResult.Success> callback, boolean isParallel) {
        // allowCache and modelType are overwritten after create, so whatever the factory set for
        // them is replaced, while adType from the factory is kept unless it is null.
        AdRequestParams params = mParams.create(mSource);
        params.allowCache = false;
        if (params.adType == null) {
            params.adType = mSource.getAdType();
        }
        params.modelType = ModelType.MODEL_BINDING;

        // These are captured before the asynchronous call so that a success carries the slot id
        // from these params plus the pid, source and source type of this source.
        final String sourceSlotId = params.slotId;
        final String sourcePid = mSource.getAdPid();
        final String sourceSource = mSource.getSource();
        final String sourceType = mSource.getSourceType();
        //创建广告 binding
        AdNetworkFactory.createAd(mContext, params, new AdLoadCallback() {
            @Override
            public void onFailed(AdFailure error, boolean isAsync) {
                LoadResult.Failure bindRoot = new LoadResult.Failure(error, isAsync, AdSourceInfo.SourceOrigin.BIDDING_GROUP, mGroupIndex);
                callback.onFailed(BindingProvider.this, bindRoot);
            }

            @Override
            public void onLoaded(AdItem item, AdError error, boolean isAsync) {
                LoadResult.Success child = new LoadResult.Success(item, error, isAsync, AdSourceInfo.SourceOrigin.BIDDING_GROUP, mGroupIndex);
                child.setSlotId(sourceSlotId);
                child.setPid(sourcePid);
                child.setSource(sourceSource);
                child.setSourceType(sourceType);
                callback.onLoaded(BindingProvider.this, child);
            }

            @Override
            public void onError(AdError error) {

            }
        });
    }

    @Override
    public LoadChain.Provider<? extends LoadResult.Failure, ? extends LoadResult.Success> copy() {
        return new BindingProvider(mContext, mParams, mSource, mGroupIndex);
    }

    //广告请求参数适配器
    public interface RequestFactory {
        AdRequestParams create(AdSource source);
    }
}
