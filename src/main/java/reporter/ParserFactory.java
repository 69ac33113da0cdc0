/*
 * Creates danmaku parsers. Every type, DEFAULT included, yields a new DanmakuParser.
 */
package reporter;

public final class ParserFactory {
    /** The line-per-item format. */
    public static final int DEFAULT = 0;

    private ParserFactory() {
    }

    public static DanmakuParser create(int type) {
        return new DanmakuParser();
    }
}
