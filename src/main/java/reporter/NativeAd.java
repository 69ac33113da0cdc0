/*
 * Wraps one ad source for display: getters read its texts and image links, bind fills views found
 * in the config's container and hands them to the source, and release destroys the source once.
 * bind marks the ad as shown and installs a listener that forwards the source's show, click and
 * dismiss events to whichever NativeAdListener is set when the event arrives. isExpired combines
 * this object's release with the source's and the base class's expiry.
 */
package reporter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A loaded native ad for the app: its texts and image, and bind(config) which fills the layout's
 * views and renders the source's ad into the media view.
 */
public class NativeAd extends BaseAdController {
    private final Context context;
    private final AdSource<?> source;
    private NativeAdListener adListener;
    private final AdView adView = new AdView();
    /**
     * Set by bind and never cleared; isReady reports it.
     */
    private boolean shown;
    /**
     * Guards release so the source is destroyed at most once.
     */
    private boolean released;

    public NativeAd(Context context, AdSource<?> source) {
        this.context = context;
        this.source = source;
    }

    public AdSource<?> getSource() {
        return source;
    }

    public String getType() {
        // Empty string rather than null when there is no source or tag.
        return source == null || source.sourceTypeTag == null ? "" : source.sourceTypeTag;
    }

    public String getTitle() {
        return source == null ? null : source.title;
    }

    public String getText() {
        return source == null ? null : source.text;
    }

    public String getImageUrl() {
        return source == null ? null : source.mainImageUrl;
    }

    public String getIconUrl() {
        return source == null ? null : source.iconUrl;
    }

    public String getButtonText() {
        return source == null ? null : source.callToAction;
    }

    public AdView getAdView() {
        return adView;
    }

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    /** True once the ad was bound (shown): it is used up. */
    public boolean isReady() {
        return shown;
    }

    @Override
    public boolean isExpired() {
        // Once released, or without a source, the ad always counts as expired.
        return released || source == null || source.isExpired() || super.isExpired();
    }

    public void bind(NativeAdConfig config) {
        bind(config, null);
    }

    /**
     * Views by the config's ids: title, summary (marginBottom), icon (height), media (iconUrl),
     * action button (width). The source renders into the media view when it is a ViewGroup, else
     * into the container.
     */
    public void bind(NativeAdConfig config, List<View> clickViews) {
        // Without a config, container or source, nothing is bound and shown stays false.
        if (config == null || config.container == null || source == null) {
            return;
        }
        // Set before any view lookup, so a bind that finds no matching views still marks the ad as
        // used.
        shown = true;
        ViewGroup root = config.container;
        setText(root, config.titleId, source.title);
        setText(root, config.marginBottom, source.text);
        // An id of 0 skips the lookup; a found view of the wrong type is ignored.
        View action = config.width != 0 ? root.findViewById(config.width) : null;
        if (action instanceof TextView && source.callToAction != null) {
            ((TextView) action).setText(source.callToAction);
        }
        View icon = config.height != 0 ? root.findViewById(config.height) : null;
        if (icon instanceof ImageView && config.logo != null) {
            ((ImageView) icon).setImageBitmap(config.logo);
        }
        View media = config.iconUrl != 0 ? root.findViewById(config.iconUrl) : null;
        ViewGroup target = media instanceof ViewGroup ? (ViewGroup) media : root;
        AdContainer holder = new AdContainer(target);
        holder.actionButton = action instanceof TextView ? (TextView) action : null;
        adView.mNativeStaticViewHolder = holder;
        // The listener reads adListener on each event, so setAdListener after bind still takes
        // effect; dismiss is reported as onClose.
        source.setEventListener(new AdCallbackTarget2() {
            @Override
            public void onShow() {
                if (adListener != null) {
                    adListener.onShow();
                }
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.onClick();
                }
            }

            @Override
            public void onDismiss() {
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });
        // clickViews is null when bound through bind(config).
        source.prepare(holder, clickViews);
    }

    private static void setText(ViewGroup root, int id, String text) {
        View view = id != 0 ? root.findViewById(id) : null;
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    public void release() {
        if (!released) {
            // Marked before destroy so a repeat call does nothing.
            released = true;
            if (source != null) {
                source.destroy();
            }
        }
    }

    /** The views the ad was bound to. */
    public static class AdView {
        AdContainer mNativeStaticViewHolder;

        public AdContainer getMNativeStaticViewHolder() {
            return mNativeStaticViewHolder;
        }
    }
}
