/*
 * Fluent builder that gathers tab text, icons, typefaces, colors and spacing, then copies them
 * into a new TextSpec in build. Only padding, gravity, max lines and text have setters, and every
 * other value keeps its initial default. Default spacing is given in dp and converted to pixels at
 * construction.
 */
package reporter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextSpecBuilder {
    private boolean animate = true;
    /**
     * build loads drawables from the resource ids only when this is false.
     */
    private boolean resolved = true;
    private boolean tintIcon = false;
    private CharSequence text;
    private Drawable normalIcon;
    private Drawable selectedIcon;
    private Typeface typeface;
    private Typeface selectedTypeface;
    private int scale = 0;
    private int normalColor = ResourceIds.INSTANCE.qmui_skin_support_tab_normal_color;
    private int selectedColor = ResourceIds.INSTANCE.qmui_skin_support_tab_selected_color;
    private int tabPadding = 0;
    private int maxLines = 1;
    private int gravity = 17;
    private int lineSpacing;
    private int paddingTop;
    private int paddingBottom;
    private int iconResId = 0;
    private int selectedIconResId = 0;
    private int iconWidth = -1;
    int iconHeight = -1;
    float iconScale = 1.0f;
    private int textGravity = 0;
    private int indicatorHeight = 2;
    private int marginTop;
    private int marginBottom;

    public TextSpecBuilder(Context context) {
        // Line spacing is 2 dp, both paddings 12 dp and both margins 3 dp, each converted with
        // this context.
        lineSpacing = DisplayUtils2.dpToPx(context, 2);
        paddingTop = DisplayUtils2.dpToPx(context, 12);
        paddingBottom = paddingTop;
        marginTop = DisplayUtils2.dpToPx(context, 3);
        marginBottom = marginTop;
    }

    /**
     * Replaces both paddings set by the constructor.
     */
    public TextSpecBuilder setPadding(int top, int bottom) {
        paddingTop = top;
        paddingBottom = bottom;
        return this;
    }

    public TextSpecBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TextSpecBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public TextSpecBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    /**
     * The context is used only to resolve icon resource ids.
     */
    public TextSpec build(Context context) {
        TextSpec textSpec = new TextSpec(text);
        if (!resolved) {
            // An id of 0 means no icon, so that drawable is left unchanged.
            if (iconResId != 0) {
                normalIcon = ColorResolver.resolveDrawable(context, iconResId);
            }
            if (selectedIconResId != 0) {
                selectedIcon = ColorResolver.resolveDrawable(context, selectedIconResId);
            }
        }
        if (normalIcon != null) {
            // With tinting on, or with no selected icon, one drawable is wrapped with a null
            // second and the tint flag. Otherwise both drawables are wrapped with tinting off.
            if (tintIcon || selectedIcon == null) {
                textSpec.icon = new CrossfadeDrawable(normalIcon, (Drawable) null, tintIcon);
            } else {
                textSpec.icon = new CrossfadeDrawable(normalIcon, selectedIcon, false);
            }
            // Bounds use iconWidth and iconHeight as stored, even at their default of -1.
            textSpec.icon.setBounds(0, 0, iconWidth, iconHeight);
        }
        textSpec.italic = resolved;
        textSpec.marginStart = iconResId;
        textSpec.selectedIconRes = selectedIconResId;
        textSpec.iconWidth = iconWidth;
        textSpec.iconHeight = iconHeight;
        textSpec.scale = iconScale;
        textSpec.gravity = gravity;
        textSpec.maxLines = maxLines;
        textSpec.textSize = paddingTop;
        textSpec.padding = paddingBottom;
        textSpec.selectedTypeface = selectedTypeface;
        textSpec.boldTypeface = typeface;
        textSpec.widthRes = normalColor;
        textSpec.heightRes = selectedColor;
        textSpec.widthPx = scale;
        textSpec.heightPx = tabPadding;
        textSpec.textGravity = textGravity;
        textSpec.ellipsize = indicatorHeight;
        textSpec.marginTop = marginTop;
        textSpec.shadowRadius = marginBottom;
        textSpec.lineSpacing = lineSpacing;
        return textSpec;
    }
}
