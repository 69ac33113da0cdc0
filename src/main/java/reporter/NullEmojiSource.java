/*
 * A GlyphMap with no glyphs. Lookups report absence, counts are 0, and getDrawable returns null,
 * so callers that use it draw no glyph images.
 */
package reporter;

import android.graphics.drawable.Drawable;

public class NullEmojiSource implements GlyphMap {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Drawable getDrawable(CharSequence unicode) {
        return null;
    }

    @Override
    public boolean hasGlyph(char unicode) {
        return false;
    }

    @Override
    public boolean hasGlyph(int code) {
        return false;
    }

    @Override
    public int getGlyphIndex(char code) {
        // Returns 0 for every code, so callers must check hasGlyph (always false here) rather than
        // read the index.
        return 0;
    }

    @Override
    public int getGlyphIndex(int code) {
        return 0;
    }

    @Override
    public int getGlyphIndexInRange(int start, int end) {
        return 0;
    }

    @Override
    public int countGlyphs(CharSequence text) {
        return 0;
    }
}
