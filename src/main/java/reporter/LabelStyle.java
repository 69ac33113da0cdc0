/*
 * Holds an immutable set of text label attributes, all fixed at construction.
 */
package reporter;

public class LabelStyle {
    public final String text;
    public final String fontName;
    public final float fontSize;
    public final int color;
    public final Alignment alignment;
    public final float lineSpacing;
    public final float letterSpacing;
    public final int maxLines;
    public final int gravity;
    public final float padding;
    public final boolean bold;

    public LabelStyle(String text, String fontName, float fontSize, Alignment alignment, int color,
                      float lineSpacing, float letterSpacing, int maxLines, int gravity,
                      float padding, boolean bold) {
        this.text = text;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.color = color;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.maxLines = maxLines;
        this.gravity = gravity;
        this.padding = padding;
        this.bold = bold;
    }
    /**
     * The ordinal, not the name, enters the hash, so reordering these constants changes hash
     * values.
     */
    public enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER
    }

    /**
     * Mixes text, fontName, fontSize, the alignment ordinal, color, the raw bits of lineSpacing
     * and maxLines using the factor 31. letterSpacing, gravity, padding and bold do not change the
     * hash. A null text or fontName throws NullPointerException.
     */
    @Override
    public int hashCode() {
        // The font size is added in float arithmetic before the cast to int.
        int result = (int) ((text.hashCode() * 31 + fontName.hashCode()) * 31 + fontSize);
        result = 31 * result + alignment.ordinal();
        result = 31 * result + color;
        long lineSpacingBits = Float.floatToRawIntBits(lineSpacing);
        result = 31 * result + (int) (lineSpacingBits ^ (lineSpacingBits >>> 32));
        result = 31 * result + maxLines;
        return result;
    }
}
