/*
 * Reports whether the process shows signs of a hook framework by running three checks in order and
 * stopping at the first that fires. The first loads a class whose name StringDecoder produces from
 * a constant. The second scans the stack of the throwable passed to the constructor. The third
 * scans this process's memory map. The stack check logs its findings through Logger2.
 */
package reporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class XposedDetector {

    private final Throwable throwable;

    public XposedDetector(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isXposed() {
        // Short-circuits, so the map file is read only when both earlier checks are negative.
        return hasHookClass() || hasHookStack() || hasXposedMaps();
    }

    private boolean hasHookClass() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(HookClassNames.hookClass));
            return true;
        } catch (Exception e) {
            // Only ClassNotFoundException counts as absence; any other exception thrown while
            // loading is treated as a positive result.
            if (!(e instanceof ClassNotFoundException)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否有可疑的so文件
     *
     * @return true有嫌疑, false无嫌疑
     */
    public boolean hasXposedMaps() {
        Set<String> set = new HashSet<>();
        String line;
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            String path = "/proc/" + pid + "/maps";
            reader = new BufferedReader(new FileReader(path));
            // Each line of /proc/<pid>/maps describes one mapping. Only lines ending in a .so or
            // .jar path whose text contains "xpose" are collected.
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // Locale.ROOT keeps the lowercasing independent of the device language.
                    if (line.toLowerCase(Locale.ROOT).contains("xpose")) {
                        set.add(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A read failure is printed and the method returns whatever matched before it, so an
        // unreadable file yields false.
        return !set.isEmpty();
    }

    /**
     * 堆栈
     *
     * @return true有嫌疑, false无嫌疑
     */

    private boolean hasHookStack() {
        boolean hasXpose = false;
        boolean hasZygote = false;
        boolean bottomStackIsZygote = false;
        try {
            String hook = StringDecoder.decode(HookClassNames.hookStack);
            String zygote = "com.android.internal.os.ZygoteInit";
            StackTraceElement[] elements = throwable.getStackTrace();
            if (elements != null) {
                for (int i = 0, len = elements.length; i < len; i++) {
                    String traceStr = elements[i].toString();
                    if (traceStr.contains(hook)) {
                        Logger2.log("contains xpose");
                        hasXpose = true;
                    }
                    if (traceStr.contains(zygote)) {
                        hasZygote = true;
                        // Only the last matching frame decides this, so it is true only when the
                        // deepest frame names the zygote class.
                        bottomStackIsZygote = (elements.length - 1) == i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder log = new StringBuilder();
        log.append("flag =").append(hasXpose ? 1 : 0)
                .append("，hasZygote=").append(hasZygote)
                .append(",bottomStackIsZygote=").append(bottomStackIsZygote);
        Logger2.log(log.toString());
        // Positive when the hook text appears, when no frame mentions the zygote class, or when
        // the zygote frame is not the bottommost. A null stack array leaves hasZygote false and so
        // returns true.
        return hasXpose || !hasZygote || !bottomStackIsZygote;
    }
}
