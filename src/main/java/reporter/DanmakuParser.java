/*
 * Collects trimmed non-blank lines across load calls and hands a copy out through parse.
 */
package reporter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads danmaku texts from a stream, one item per non-empty line.
 */
public class DanmakuParser {
    private final List<String> lines = new ArrayList<>();

    public void load(InputStream stream) throws DanmakuLoadException {
        try {
            // The reader is not closed here, so the stream stays with the caller.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (Exception e) {
            // Lines read before the failure stay in the list; a null stream also ends here, since
            // the reader throws.
            throw new DanmakuLoadException("danmaku stream cannot be read", e);
        }
    }

    public DanmakuDataSource parse() {
        return new DanmakuDataSource(new ArrayList<>(lines));
    }
}
