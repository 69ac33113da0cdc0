/*
 * Holds an immutable set of native ad layout and loading values, built through Builder. Builder
 * setters write private fields whose names often differ from the config field they end up in, so
 * trace a value through the constructor before changing either side. Fields with no setter keep
 * their defaults.
 */
package reporter;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeAdConfig {
    public final int adUnitId;
    public final boolean autoPlay;
    public final boolean cacheEnabled;
    public final ViewGroup container;
    public final Map<String, Integer> extras;
    public final Bitmap logo;
    public final int marginBottom;
    public final int priority;
    public final int reserved;
    public final int sourceId;
    public final int timeout;
    public final String title;

    public final int height;

    public final int widthValue;
    public final int width;
    public final int iconUrl;
    public final int titleId;
    public final int adChoiceId;

    /**
     * Copies builder fields by reference. Width comes from setWidth, height from setHeight,
     * widthValue from setMarginTop, marginBottom from setSourceId, iconUrl from setMarginBottom,
     * timeout from setTimeout, autoPlay from setAutoPlay and cacheEnabled from setCacheEnabled.
     * SourceId is always 0, and title, reserved and priority stay null or 0 because nothing sets
     * them.
     */
    private NativeAdConfig(Builder builder) {
        this.sourceId = builder.mSourceId;
        this.width = builder.mMarginTop;
        this.height = builder.mMarginBottom;
        this.widthValue = builder.mWidthValue;
        this.marginBottom = builder.mHeight;
        this.adUnitId = builder.mAdUnitId;
        // The map is not copied, so every config built from one Builder shares the same HashMap.
        this.extras = builder.mExtras;
        this.container = builder.mContainer;
        this.title = builder.mTitle;
        this.iconUrl = builder.mLogo;
        this.logo = builder.mBitmap;
        this.timeout = builder.mAutoPlay;
        this.autoPlay = builder.mCacheEnabled;
        this.reserved = builder.mPriority;
        this.priority = builder.mBuildTimeout;
        this.cacheEnabled = builder.mReserved;
        this.titleId = builder.mTitleId;
        this.adChoiceId = builder.mAdChoiceId;
    }

    public static final class Builder {
        private Bitmap mBitmap;
        private boolean mCacheEnabled;
        private ViewGroup mContainer;
        private int mHeight;
        private int mMarginBottom;
        private String mTitle;
        private final int mSourceId = 0;
        private int mMarginTop;
        private int mWidthValue;
        private int mAdUnitId;
        /**
         * The constructor replaces this empty map with a new HashMap, so extras is always a
         * mutable map that starts empty.
         */
        private Map<String, Integer> mExtras = Collections.emptyMap();
        private int mLogo;
        /**
         * Becomes the config's timeout when setTimeout is never called.
         */
        private int mAutoPlay = 60;
        private boolean mReserved = false;
        private int mPriority = 0;
        private int mBuildTimeout;
        private int mTitleId;
        private int mAdChoiceId;

        public Builder(ViewGroup container) {
            this.mContainer = container;
            this.mExtras = new HashMap();
        }

        /**
         * May be called more than once; each call yields a new config from the builder's current
         * values.
         */
        public final NativeAdConfig build() {
            return new NativeAdConfig(this);
        }

        public final Builder setWidth(int width) {
            this.mMarginTop = width;
            return this;
        }

        public final Builder setHeight(int height) {
            this.mMarginBottom = height;
            return this;
        }

        public final Builder setTimeout(int timeout) {
            this.mAutoPlay = timeout;
            return this;
        }

        public final Builder setBitmap(Bitmap bitmap) {
            this.mBitmap = bitmap;
            return this;
        }

        /**
         * Stores into mWidthValue, which becomes the config's widthValue.
         */
        public final Builder setMarginTop(int width) {
            this.mWidthValue = width;
            return this;
        }

        public final Builder setMarginBottom(int height) {
            this.mLogo = height;
            return this;
        }

        public final Builder setCacheEnabled(boolean autoPlay) {
            this.mReserved = autoPlay;
            return this;
        }

        public final Builder setAdUnitId(int timeout) {
            this.mAdUnitId = timeout;
            return this;
        }

        /**
         * Lands in the config's marginBottom; sourceId itself is fixed at 0.
         */
        public final Builder setSourceId(int sourceId) {
            this.mHeight = sourceId;
            return this;
        }

        public final Builder setTitle(int titleId) {
            this.mTitleId = titleId;
            return this;
        }

        public final Builder setAdChoice(int adChoiceId) {
            this.mAdChoiceId = adChoiceId;
            return this;
        }

        public final Builder setAutoPlay(boolean autoPlay) {
            this.mCacheEnabled = autoPlay;
            return this;
        }
    }
}
