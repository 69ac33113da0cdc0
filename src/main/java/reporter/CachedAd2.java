/*
 * Holds the root view of an app-prepared ad layout and the view ids inside it. They are set once
 * through Builder and then read as final fields; only the shown flag changes later. Builder
 * setters return the builder for chaining, and any id left unset stays 0.
 */
package reporter;

import android.view.ViewGroup;

/**
 * A layout prepared by the app for an ad (interaction layouts): its root and the ids of its title,
 * description, icon, image, button, source label and close views.
 */
public class CachedAd2 {
    public final ViewGroup nativeRootView;
    public final int containerId;
    public final int titleId;
    public final int summaryId;
    public final int iconId;
    public final int mediaId;
    public final int installId;
    public final int adChoiceId;
    public final int closeId;
    private boolean shown;

    /**
     * The builder's names map onto the ad roles: app name to title, description to summary, image
     * to media, button to install and source to ad choice.
     */
    private CachedAd2(Builder b) {
        this.nativeRootView = b.root;
        this.titleId = b.appNameId;
        this.summaryId = b.descId;
        this.iconId = b.iconId;
        this.mediaId = b.imageId;
        this.containerId = b.imageId;
        this.installId = b.buttonId;
        this.adChoiceId = b.sourceId;
        this.closeId = b.closeId;
    }

    /** Whether an ad was already shown in this layout. */
    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public static class Builder {
        private final ViewGroup root;
        private int appNameId;
        private int descId;
        private int iconId;
        private int imageId;
        private int buttonId;
        private int sourceId;
        private int closeId;

        /**
         * Only the root is required; every id is optional.
         */
        public Builder(ViewGroup root) {
            this.root = root;
        }

        public Builder setAppNameId(int id) { appNameId = id; return this; }

        public Builder setDescId(int id) { descId = id; return this; }

        public Builder setIconId(int id) { iconId = id; return this; }

        public Builder setImageId(int id) { imageId = id; return this; }

        public Builder setButtonId(int id) { buttonId = id; return this; }

        public Builder setSourceId(int id) { sourceId = id; return this; }

        public Builder setCloseId(int id) { closeId = id; return this; }

        public CachedAd2 build() {
            return new CachedAd2(this);
        }
    }
}
