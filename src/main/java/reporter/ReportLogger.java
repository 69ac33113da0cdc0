package reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs a row of values through the report log (ReportLogger2).
 */
public final class ReportLogger {
    public static void log(Object... values) {
        List<String> list = new ArrayList<>();
        for (Object value : values) {
            list.add(String.valueOf(value));
        }
        ReportLogger2.write(list);
    }
}
