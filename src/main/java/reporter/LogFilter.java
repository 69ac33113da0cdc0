package reporter;

/**
 * The filter a logger carries; DEFAULT is the one a logger gets unless another is set.
 */
public class LogFilter {
    public static final LogFilter DEFAULT = new LogFilter();
}
