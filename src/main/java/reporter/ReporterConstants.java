/*
 * Shared default string, initially empty, public and reassignable by any code.
 */
package reporter;

public class ReporterConstants {
    public static String defaultValue = "";
}
