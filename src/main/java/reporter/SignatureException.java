/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package reporter;

public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }
}
