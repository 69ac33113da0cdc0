/*
 * Declares lookups of glyph indexes and drawables for characters, code points and text, plus glyph
 * counts for text and overall.
 */
package reporter;

import android.graphics.drawable.Drawable;

public interface GlyphMap {
    int countGlyphs(CharSequence cs);

    Drawable getDrawable(CharSequence text);

    int getGlyphIndex(char ch);

    int getGlyphIndex(int codePoint);

    int getGlyphIndexInRange(int start, int end);

    boolean hasGlyph(char c);

    boolean hasGlyph(int codePoint);

    int getCount();
}
