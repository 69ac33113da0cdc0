package reporter;

/**
 * A font named by the animation: family, name and style.
 */
public class FontInfo {
    private final String family;
    private final String name;
    private final String style;

    public FontInfo(String family, String name, String style) {
        this.family = family;
        this.name = name;
        this.style = style;
    }
}
