/*
 * Holds a single integer string-resource identifier constant named permission_fail.
 */
package reporter;

public final class AppResources2 {
    public static final class string {
        public static final int permission_fail = 2131755444;
    }
}
