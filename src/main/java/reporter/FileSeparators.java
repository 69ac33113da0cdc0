/*
 * Provides a dot string and a platform check: isWindows is true when File.separatorChar is a
 * backslash.
 */
package reporter;

import java.io.File;

public class FileSeparators {
    public static final String DOT = Character.toString('.');
    private static final char SEPARATOR_CHAR = File.separatorChar;
    private static char separator = isWindows() ? '/' : '\\';

    static boolean isWindows() {
        return (SEPARATOR_CHAR == '\\');
    }
}
