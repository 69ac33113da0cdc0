/*
 * Holds one measured line of text with its width and height, and compares it to a string ignoring
 * case.
 */
package reporter;

public class TextLine {

    private static String carriageReturn = "\r";
    public final float height;

    private final String text;
    public final float width;

    public TextLine(String text, float width,  float height) {
        this.text = text;
        this.height = height;
        this.width = width;
    }

    public boolean matches(String str) {
        if (text.equalsIgnoreCase(str)) {
            return true;
        }
        // A single trailing carriage return is also ignored, so text Done followed by \r matches
        // done.
        if (text.endsWith(carriageReturn) && text.substring(0, text.length() - 1).equalsIgnoreCase(str)) {
            return true;
        }
        return false;
    }
}
