/*
 * Allows one background download at a time. addListener either reports success right away or calls
 * start, which sets the running flag and launches a daemon thread running download. download walks
 * the default author and the repository's authors, fetches each missing folder through
 * downloadAuthor, and posts progress and the final result to the main thread, so listeners are
 * always called there. isAuthorDownloaded, isReady and later runs all rely on the marker file,
 * which is written last in each folder, to skip finished authors.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.britetia.weatherprojects.bean.AuthorModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads each reporter's model and sound files from the file server into files/author/NAME/
 * and tells the listeners the progress, the success or the failure. The folder listing of the
 * server (one relative file name a line) says which files an author has; a folder counts as
 * downloaded once all its files are written (marker file). A listener added while nothing is
 * ready and no download runs starts one, so a retry is adding the listener again.
 */
public final class AuthorDownloadEngine {
    /**
     * Both names point to one object. All the state is static, so the instance itself carries
     * none.
     */
    public static final AuthorDownloadEngine INSTANCE = new AuthorDownloadEngine();
    public static final AuthorDownloadEngine instance = INSTANCE;

    private static final String BASE_URL = "https://res.host.example/authors/";
    private static final String MARKER = ".complete";

    /**
     * Copy-on-write, so the loops posted by download can iterate while addListener or
     * clearListeners changes the list.
     */
    private static final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because download clears it on the worker thread while start reads it under the
     * class lock.
     */
    private static volatile boolean running;

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess();

        void onFail();
    }

    private AuthorDownloadEngine() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static File authorRoot() {
        return new File(context().getFilesDir(), "author");
    }

    /**
     * The default author comes first, then the repository's list in its own order. A name that
     * appears twice is fetched once, because the second pass finds its marker.
     */
    private static List<String> authorNames() {
        List<String> names = new ArrayList<>();
        names.add(AuthorRepository.INSTANCE.getDefaultAuthor().getModelName());
        for (AuthorModel model : AuthorRepository.INSTANCE.getAuthors()) {
            names.add(model.getModelName());
        }
        return names;
    }

    public static boolean isAuthorDownloaded(String name) {
        // Only the marker counts. A folder that has files but no marker, e.g. after a download
        // that broke midway, is fetched again.
        return name != null && new File(new File(authorRoot(), name), MARKER).isFile();
    }

    public static boolean hasAuthor(String name) {
        return isAuthorDownloaded(name);
    }

    /**
     * True once every reporter's folder is downloaded.
     */
    public static boolean isReady() {
        for (String name : authorNames()) {
            if (!isAuthorDownloaded(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a downloaded file by its path under files/, e.g. "author/Leo/sounds/greeting.wav";
     * null when it is not there.
     */
    public static InputStream openAuthorFile(String path) {
        File file = new File(context().getFilesDir(), path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file names in a downloaded folder, e.g. "author/Leo/sounds"; null when it is not there.
     */
    public static List<String> listAuthorFiles(String path) {
        String[] names = new File(context().getFilesDir(), path).list();
        if (names == null) {
            return null;
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    public static void addListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A listener added during a download gets that run's later progress and its result,
        // because start returns at once while running is set.
        if (isReady()) {
            // Posted rather than called directly, so success also arrives on the main thread and
            // only after addListener returns.
            mainHandler.post(listener::onSuccess);
        } else {
            start();
        }
    }

    public static void clearListeners() {
        listeners.clear();
    }

    private static synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Thread thread = new Thread(AuthorDownloadEngine::download, "author-download");
        thread.setDaemon(true);
        thread.start();
    }

    private static void download() {
        boolean ok;
        try {
            List<String> names = authorNames();
            int done = 0;
            for (String name : names) {
                if (!isAuthorDownloaded(name)) {
                    downloadAuthor(name);
                }
                done++;
                // Progress counts authors, not bytes, and includes the skipped ones. With 4 names
                // the posts are 25, 50, 75 and 100.
                final int progress = done * 100 / names.size();
                // progress is a final copy, so each posted lambda reports its own step.
                mainHandler.post(() -> {
                    for (DownloadListener l : listeners) {
                        l.onProgress(progress);
                    }
                });
            }
            ok = true;
        } catch (IOException e) {
            Logger.log("AuthorDownloadEngine: download failed " + e.getMessage());
            ok = false;
        }
        // running is cleared before the result is posted. A listener that answers onFail by adding
        // itself again therefore starts a new run.
        running = false;
        final boolean success = ok;
        mainHandler.post(() -> {
            for (DownloadListener l : listeners) {
                if (success) {
                    l.onSuccess();
                } else {
                    l.onFail();
                }
            }
        });
    }

    private static void downloadAuthor(String name) throws IOException {
        File dir = new File(authorRoot(), name);
        // The folder URL answers with the listing. Blank lines and surrounding spaces are dropped,
        // e.g. " sounds/a.wav \n\n model.bin" gives two files.
        String listing = new String(fetch(BASE_URL + name + "/"), StandardCharsets.UTF_8);
        List<String> files = new ArrayList<>();
        for (String line : listing.split("\n")) {
            String file = line.trim();
            if (!file.isEmpty()) {
                files.add(file);
            }
        }
        // An empty listing counts as a failure, so no author gets a marker without files.
        if (files.isEmpty()) {
            throw new IOException("no files for " + name);
        }
        for (String file : files) {
            File target = new File(dir, file);
            File parent = target.getParentFile();
            // Creates the subfolders named in the listing, e.g. sounds for sounds/a.wav.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // Each file is rewritten whole, so a rerun after a failure replaces any partly written
            // files.
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(fetch(BASE_URL + name + "/" + file));
            }
        }
        // createNewFile returns false when the marker already exists. Marking fails only when, in
        // addition, no marker file is there.
        if (!new File(dir, MARKER).createNewFile() && !new File(dir, MARKER).isFile()) {
            throw new IOException("cannot mark " + name);
        }
    }

    private static byte[] fetch(String url) throws IOException {
        // The URL goes through HostSettings.resolve before connecting. Both the connect and the
        // read timeout are 10 seconds.
        HttpURLConnection connection = (HttpURLConnection) new URL(HostSettings.resolve(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200, including 204, throws and fails the author.
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            // disconnect runs on both success and failure.
            connection.disconnect();
        }
    }
}
