package reporter;

/**
 * Extra parameter type of the synthetic constructors and $default methods; callers pass null.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
