/*
 * Adjusts BaseShaper's string and character classification and alef handling for Arabic text. Each
 * override handles its own special case and hands every other input to the base class.
 */
package reporter;

import android.content.Context;

public class ArabicShaper extends BaseShaper {

    public ArabicShaper(Context context) {
        super(context);
    }

    /**
     * Strings starting with the Arabic article "ال" always get type 2.
     */
    @Override
    public int getStringType(String string) {
        if (string.toString().startsWith("ال")) {
            return 2;
        }
        return super.getStringType(string);
    }

    /**
     * The right-to-left mark always gets type 1.
     */
    @Override
    public int getCharType(char ch) {
        if (ch == '\u200f') {
            return 1;
        }
        return super.getCharType(ch);
    }

    @Override
    public char normalizeAlef(char charAt) {
        // The three alef forms U+0622, U+0625 and U+0627 all map to U+0623. U+0623 itself, and
        // every other character, go to the base implementation.
        char defaultAlef = '\u0623';
        if (String.valueOf(charAt).equals("\u0622")
                || String.valueOf(charAt).equals("\u0625")
                || String.valueOf(charAt).equals("\u0627")) {
            return defaultAlef;
        }
        return super.normalizeAlef(charAt);
    }

}
