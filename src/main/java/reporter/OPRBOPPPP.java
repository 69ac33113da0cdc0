package reporter;

/**
 * Extra parameter type of synthetic constructors under an obfuscated name; callers pass null.
 */
public final class OPRBOPPPP {
    private OPRBOPPPP() {
    }
}
