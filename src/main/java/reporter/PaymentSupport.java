/*
 * Returns fixed answers: isAvailable is false and isSupported is true for every argument.
 */
package reporter;

import android.content.Context;

public class PaymentSupport {
    public interface Callback {
    }

    public static boolean isAvailable(String str) {
        return false;
    }

    public static boolean isSupported(Context context, String str, String str1, Callback callback) {
        return true;
    }
}
