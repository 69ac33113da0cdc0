package reporter;

/**
 * The error a load or show ends with: a code and its message, optionally the source's own code
 * and message.
 */
public class AdError extends ErrorCode {

    public AdError(String code, String message) {
        super(code, message);
    }

    public AdError(String code, String message, String extraCode, String extraMessage) {
        super(code, message, extraCode, extraMessage);
    }
}
