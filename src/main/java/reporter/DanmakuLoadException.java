/*
 * Thrown when a danmaku stream cannot be read, with the cause attached.
 */
package reporter;

public class DanmakuLoadException extends Exception {
    public DanmakuLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
