package reporter;

/**
 * A file the app keeps in its files dir, known by its name.
 */
public class AppInfo {
    public String name;
}
