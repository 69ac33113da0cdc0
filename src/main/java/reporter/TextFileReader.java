package reporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class TextFileReader {

    /**
     * Null if the file is missing or cannot be read; otherwise the UTF-8 contents with line breaks dropped, so
     * "a\nb" gives "ab".
     */
    public static String readFile(String dirPath, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            File file = new File(dirPath, fileName);
            if (!file.exists()) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            // An IOException closes the reader and returns null, like a missing file.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            return null;
        } catch (Throwable t) {
            // Any other error closes the reader and is rethrown.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            throw t;
        }
        try {
            bufferedReader.close();
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }
}
