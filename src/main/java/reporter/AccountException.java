/*
 * Checked exception carrying an account-server error code along with its message.
 */
package reporter;

public class AccountException extends Exception {
    public final int code;

    public AccountException(int code, String message) {
        super(message);
        this.code = code;
    }
}
