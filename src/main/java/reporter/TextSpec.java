/*
 * Only text is fixed at construction; every other field keeps its Java default (0, false or null)
 * until the builder assigns it.
 */
package reporter;

import android.graphics.Typeface;

/**
 * One tab's text and icon settings, as TextSpecBuilder.build fills them (QMUI's QMUITab under
 * other names).
 */
public class TextSpec {
    public final CharSequence text;
    /**
     * Null until assigned, so a tab built without an icon keeps null here.
     */
    public CrossfadeDrawable icon;
    public boolean italic;
    public int marginStart;
    public int selectedIconRes;
    public int iconWidth;
    public int iconHeight;
    public float scale;
    public int gravity;
    public int maxLines;
    public int textSize;
    public int padding;
    public Typeface selectedTypeface;
    public Typeface boldTypeface;
    public int widthRes;
    public int heightRes;
    public int widthPx;
    public int heightPx;
    public int textGravity;
    public int ellipsize;
    public int marginTop;
    public int shadowRadius;
    public int lineSpacing;

    public TextSpec(CharSequence text) {
        this.text = text;
    }
}
