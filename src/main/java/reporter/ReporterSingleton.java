package reporter;

/**
 * Holds one shared instance with no state; the private constructor blocks other instances.
 */
public final class ReporterSingleton {

    public static final ReporterSingleton INSTANCE = new ReporterSingleton();

    private ReporterSingleton() {
    }
}
