package reporter;

/**
 * One row of the extra weather details: icon, name and value.
 */
public final class HeaderEntry {
    private final int icon;
    private final String name;
    private final String value;

    public HeaderEntry(int icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
