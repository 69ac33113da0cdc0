/*
 * A checked exception holding a message and its loginType.
 */
package reporter;

public class LoginException extends Exception {
    public final int loginType;

    public LoginException(int loginType, String message) {
        super(message);
        this.loginType = loginType;
    }
}
