/*
 * Holds a crash's directory, bundle file, throwable and a ReportStore of collected values and
 * files, and can cross processes as a Parcelable. Collectors write into the store through
 * getMemoryStore, and the crash log lists the values in the order they were first put. Parceling
 * carries paths, throwable and store, but not the crashing thread.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One crash: its directory under hera/, the bundle file, the throwable and the values and files
 * the collectors gathered. It travels to the upload service inside an UploadBean.
 */
public class CrashReport implements CrashContext, Parcelable {

    /**
     * Values and whole files gathered for the report.
     */
    public static class MemoryStore {
        /**
         * LinkedHashMap keeps first-insertion order; putting an existing key again replaces the
         * value but keeps its place.
         */
        final LinkedHashMap<String, String> values = new LinkedHashMap<>();
        final LinkedHashMap<String, byte[]> files = new LinkedHashMap<>();

        public void putValue(String key, String value) {
            values.put(key, value);
        }

        public String getValue(String key) {
            return values.get(key);
        }

        public void putFile(String name, byte[] content) {
            files.put(name, content);
        }

        public byte[] getFile(String name) {
            return files.get(name);
        }

        /**
         * Both getters return the live maps, so changes made by callers reach the report.
         */
        public Map<String, String> getValues() {
            return values;
        }

        public Map<String, byte[]> getFiles() {
            return files;
        }
    }

    /**
     * The store of a crash report; its values read as the crash log, one key=value per line.
     */
    public static class ReportStore extends MemoryStore {
        /**
         * Each value becomes one key=value line in UTF-8; a null value prints as "null", and a
         * value holding a newline spans several lines.
         */
        public byte[] getCrashLog() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private final File dir;
    private final File bundleFile;
    private final Throwable throwable;
    private final ReportStore store = new ReportStore();
    /**
     * Transient and not written to the parcel, so a report rebuilt from a parcel has no thread.
     */
    private transient Thread thread;

    public CrashReport(File dir, File bundleFile, Throwable throwable) {
        this.dir = dir;
        this.bundleFile = bundleFile;
        this.throwable = throwable;
    }

    @Override
    public MemoryStore getMemoryStore() {
        return store;
    }

    public File getDir() {
        return dir;
    }

    public File getBundleFile() {
        return bundleFile;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * The crashing thread, set by CoreCollector; null for reports filed by reportThrowable.
     */
    public Thread getThread() {
        return thread;
    }

    void setThread(Thread thread) {
        this.thread = thread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paths travel as absolute strings and are rebuilt as File objects; null stays null.
        dest.writeString(dir == null ? null : dir.getAbsolutePath());
        dest.writeString(bundleFile == null ? null : bundleFile.getAbsolutePath());
        dest.writeSerializable(throwable instanceof Serializable ? throwable : null);
        dest.writeInt(store.values.size());
        for (Map.Entry<String, String> e : store.values.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeInt(store.files.size());
        for (Map.Entry<String, byte[]> e : store.files.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeByteArray(e.getValue());
        }
    }

    public static final Creator<CrashReport> CREATOR = new Creator<CrashReport>() {
        @Override
        public CrashReport createFromParcel(Parcel in) {
            String dir = in.readString();
            String bundle = in.readString();
            Throwable t = (Throwable) in.readSerializable();
            CrashReport report = new CrashReport(dir == null ? null : new File(dir), bundle == null ? null : new File(bundle), t);
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                // Java evaluates arguments left to right, so the key is read before its value,
                // matching the write order.
                report.store.putValue(in.readString(), in.readString());
            }
            n = in.readInt();
            for (int i = 0; i < n; i++) {
                // A null byte array is written as length -1, and createByteArray gives null back.
                report.store.putFile(in.readString(), in.createByteArray());
            }
            return report;
        }

        @Override
        public CrashReport[] newArray(int size) {
            return new CrashReport[size];
        }
    };
}
