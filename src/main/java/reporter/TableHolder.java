package reporter;

import android.util.SparseArray;

import com.google.flatbuffers.Table;

import java.util.ArrayList;

/**
 * Holds the tables the server sent for the collectors.
 */
public class TableHolder {

    /** The server's tables, grouped by entry slot (4: records, 24: config items). */
    public static class Root {
        private final SparseArray<ArrayList<Table>> entries = new SparseArray<>();

        public SparseArray<ArrayList<Table>> getEntries() {
            return entries;
        }
    }
}
