package org.lorvaria.mediation.core.base;

import android.content.Context;

import reporter.AdCallback2;
import reporter.AdRequestParams;

/**
 * One ad source of one format: the registry creates it by class, init(..) once, then loadAd(..)
 * for each request.
 */
public abstract class BaseCustomNetWork<P extends AdRequestParams, L extends AdCallback2> {

    protected Context mContext;

    public void init(Context context) {
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    public abstract void destroy();

    public abstract boolean isSupport();

    public abstract void loadAd(Context context, P params, L listener);

    /** Source type tag, as the strategy names the format (kws, bdfv, gmr...). */
    public abstract String getSourceParseTag();

    /** Network tag (kw, bd, gm, tx, pl). */
    public abstract String getSourceTag();
}
