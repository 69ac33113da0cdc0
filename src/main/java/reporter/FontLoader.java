/*
 * Resolves Android Typefaces for a font family and style string, caching each result at two
 * levels. getTypeface checks a cache keyed by family and style, and on a miss loads the family's
 * base typeface, then derives the styled one with applyStyle. loadTypeface keeps its own cache by
 * family and tries the delegate's fetchFont, then the delegate's asset path, then an asset under
 * the fonts folder. Assets come from the context of the View passed as the drawable callback.
 */
package reporter;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {
    private final AssetManager assets;
    private final Map<String, Typeface> fontTypefaceCache;
    private String fontExtension;
    private FontAssetDelegate fontAssetDelegate;
    /**
     * Reused as the lookup key on every getTypeface call so that cache hits create no new pair.
     */
    private final MutablePair<String> tempKey;
    private final Map<MutablePair<String>, Typeface> typefaceCache;

    public FontLoader(Drawable.Callback callback, FontAssetDelegate fontAssetDelegate2) {
        this.tempKey = new MutablePair<>();
        this.typefaceCache = new HashMap();
        this.fontTypefaceCache = new HashMap();
        this.fontExtension = "";
        this.fontAssetDelegate = fontAssetDelegate2;
        // Without a View there is no context to read assets from, so assets stays null for the
        // object's whole life.
        if (!(callback instanceof View)) {
            ErrorLogger.warn("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View) callback).getContext().getAssets();
    }

    public void setDelegate(FontAssetDelegate assetDelegate) {
        this.fontAssetDelegate = assetDelegate;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        this.tempKey.set(fontFamily, style);
        Typeface typeface = this.typefaceCache.get(this.tempKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface typeface2 = applyStyle(loadTypeface(fontFamily), style);
        this.typefaceCache.put(this.tempKey, typeface2);
        return typeface2;
    }

    private Typeface loadTypeface(String fontFamily) {
        Typeface typeface = this.fontTypefaceCache.get(fontFamily);
        if (typeface != null) {
            return typeface;
        }
        Typeface typeface2 = null;
        // The delegate is optional; when it is null, only the default fonts folder path is tried.
        FontAssetDelegate fontAssetDelegate2 = this.fontAssetDelegate;
        if (fontAssetDelegate2 != null) {
            typeface2 = fontAssetDelegate2.fetchFont(fontFamily);
        }
        FontAssetDelegate fontAssetDelegate3 = this.fontAssetDelegate;
        if (fontAssetDelegate3 != null && typeface2 == null) {
            String path = fontAssetDelegate3.getFontPath(fontFamily);
            if (path != null) {
                typeface2 = Typeface.createFromAsset(this.assets, path);
            }
        }
        if (typeface2 == null) {
            // The file name is the family name followed by fontExtension, which this class sets
            // only to an empty string.
            typeface2 = Typeface.createFromAsset(this.assets, "fonts/" + fontFamily + this.fontExtension);
        }
        this.fontTypefaceCache.put(fontFamily, typeface2);
        return typeface2;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        // Style matching is by substring, so a value such as "Bold Italic" sets both flags.
        boolean useItalic = style.contains("Italic");
        boolean useBold = style.contains("Bold");
        // Values are Typeface.NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC 3; for example "Bold
        // Italic" gives 3.
        int styleValue = 0;
        if (useItalic && useBold) {
            styleValue = 3;
        } else if (useItalic) {
            styleValue = 2;
        } else if (useBold) {
            styleValue = 1;
        }
        // Returns the given typeface unchanged when it already has the wanted style, avoiding a
        // new Typeface.create.
        if (typeface.getStyle() == styleValue) {
            return typeface;
        }
        return Typeface.create(typeface, styleValue);
    }
}
