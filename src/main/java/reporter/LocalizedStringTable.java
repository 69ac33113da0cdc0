/*
 * Keeps a process-wide map from key to LocalizedEntry, filled in the background from the
 * spreadsheet "ld.xls". load parses the first sheet on a background executor and adds one entry
 * for each data row. get looks a key up under the same lock, so it returns null until that key has
 * been loaded or if the key never appears.
 */
package reporter;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

/**
 * LocalizedStringTable
 * 国际化字符表
 */

public class LocalizedStringTable {

    /**
     * Static and shared between threads; the loader and get both synchronize on this map before
     * touching it.
     */
    private static HashMap<String, LocalizedEntry> entries = new HashMap<>();

    /**
     * Returns at once and fills the map asynchronously, so get can see a partly loaded table.
     * Calling load again re-reads the file and overwrites entries that have the same keys.
     */
    public static void load() {
        LoggerExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                Workbook book = null;
                try {
                    // When no stream is available, the task ends without adding anything.
                    inputStream = RemoteConfig.openStream("ld.xls");
                    if (inputStream == null) {
                        return;
                    }
                    book = Workbook.getWorkbook(inputStream);
                    //获得第一个工作表对象
                    Sheet sheet = book.getSheet(0);
                    int rows = sheet.getRows();
                    int cols = sheet.getColumns();
                    // Row 0 is skipped as a header, and because j starts at 1 so is column 0. A
                    // row such as "x | greet | Hello | Hi" maps greet to primary "Hello" and
                    // secondary "Hi", and columns after the fourth are ignored.
                    for (int i = 1; i < rows; i++) {
                        LocalizedEntry localeString = new LocalizedEntry();
                        String key = "";
                        for (int j = 1; j < cols; j++) {
                            if (j == 1) {
                                // 第一列是key
                                key = sheet.getCell(j, i).getContents();
                            } else if (j == 2) {
                                localeString.setPrimaryText(sheet.getCell(j, i).getContents());
                            } else if (j == 3) {
                                localeString.setSecondaryText(sheet.getCell(j, i).getContents());
                            }
                        }
                        // Rows with an empty key are dropped, and when keys repeat the later row
                        // wins.
                        if (!TextUtils.isEmpty(key)) {
                            synchronized (entries) {
                                entries.put(key, localeString);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Closes the workbook and the stream whether parsing ended normally or by an
                    // exception. Any entries stored before a failure stay in the map.
                    if (book != null) {
                        book.close();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }

            }
        });
    }

    public static LocalizedEntry get(String key) {
        synchronized (entries) {
            return entries.get(key);
        }
    }
}
