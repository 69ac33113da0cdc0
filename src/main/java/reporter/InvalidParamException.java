package reporter;

/**
 * Thrown for an event parameter that can't be sent at all (a key over 60 characters).
 */
public class InvalidParamException extends RuntimeException {
    public InvalidParamException(String message) {
        super(message);
    }
}
