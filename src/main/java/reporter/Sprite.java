package reporter;

/**
 * A glyph of a font the animation draws text with.
 */
public class Sprite {
    private final char character;
    private final String fontFamily;

    public Sprite(char character, String fontFamily) {
        this.character = character;
        this.fontFamily = fontFamily;
    }
}
