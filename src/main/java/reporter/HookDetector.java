/*
 * Runs runtime checks for hooking frameworks. hasHookClass tries to load a class whose name is
 * held in encoded form, and hasXposedInMaps scans this process's memory map for mapped .so or .jar
 * paths containing "xpose". isHookedStack inspects the stack of the throwable given to the
 * constructor. The two static checks need no instance, while the stack check needs a throwable
 * captured where the stack should be examined.
 */
package reporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class HookDetector {
    private final Throwable throwable;

    public HookDetector(final Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Returns true when the class loads, and also when loading fails for any reason other than
     * ClassNotFoundException.
     */
    public static boolean hasHookClass() {
        try {
            final ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            classLoader.loadClass(StringDecoder.decode(EncodedStrings.HOOK_CLASS_NAME));
            return true;
        } catch (Exception e) {
            // only a failure other than a missing class is reported
            if (!(e instanceof ClassNotFoundException)) {
                return true;
            }
        }

        // Reached when the class is absent.
        return false;
    }

    public static boolean hasXposedInMaps() {
        final Set<String> libraries = new HashSet<>();
        String line;
        // Each line of /proc/<pid>/maps describes one mapped region and ends with its path, so
        // endsWith matches mapped file names. A read error is printed, and the result then uses
        // whatever lines were collected up to that point.
        try (final BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"))) {
            while ((line = reader.readLine()) != null) {
                // Lowercased with Locale.ROOT, so the match does not depend on the device locale.
                if ((line.endsWith(".so") || line.endsWith(".jar"))
                        && (line.toLowerCase(Locale.ROOT).contains("xpose"))) {
                    libraries.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !libraries.isEmpty();
    }

    public final boolean isHookedStack() {
        boolean flag = false;
        boolean hasZygote = false;
        boolean bottomStackIsZygote = false;

        try {
            final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            if (stackTraceElements != null) {
                for (int i = 0, stackSize = stackTraceElements.length; i < stackSize; ++i) {
                    String stackTraceElementStr = stackTraceElements[i].toString();
                    if (stackTraceElementStr.contains(StringDecoder.decode(EncodedStrings.HOOK_STACK_MARKER))) {
                        flag = true;
                    }
                    if (stackTraceElementStr.contains("com.android." + "internal.os.ZygoteInit")) {
                        // Records whether the ZygoteInit frame is the last, outermost element of
                        // the stack.
                        if (stackTraceElements.length - 1 == i) {
                            bottomStackIsZygote = true;
                        }
                        hasZygote = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder("flag =").append(flag).append("，hasZygote=").append(hasZygote).append(",bottomStackIsZygote=").append(bottomStackIsZygote);
        // Reports a hook when the marker frame is present, or when ZygoteInit is absent or not at
        // the bottom. If reading the stack fails, all three flags stay false and the result is
        // true.
        return flag || !hasZygote || !bottomStackIsZygote;
    }
}
