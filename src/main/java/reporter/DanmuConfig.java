/*
 * Holds the list of danmu strings read from danmu_config.json, preferring a copy supplied through
 * RemoteConfig and falling back to the bundled asset of the same name. One shared instance is
 * created in the nested Holder's static initialiser and exposed through getInstance and the
 * Companion. load fills two maps keyed by "danmu": remoteConfig from the remote stream and
 * danmuConfig from the asset. getDanmu reads them in that order. The asset is read only when
 * getDanmu is still empty after the remote attempt.
 */
package reporter;

import android.content.Context;
import android.content.res.AssetManager;

import com.britetia.weatherprojects.WeatherApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DanmuConfig {
    public static final Companion Companion = new Companion(null);
    private static final DanmuConfig instance;
    /**
     * Holds lists parsed from the bundled asset; remoteConfig below holds those parsed from the
     * remote copy, and getDanmu consults that one first.
     */
    private final HashMap<String, List<String>> danmuConfig;
    private final HashMap<String, List<String>> remoteConfig;

    private DanmuConfig() {
        this.remoteConfig = new HashMap<>();
        this.danmuConfig = new HashMap<>();
    }

    public DanmuConfig(OPRBOPPPP marker) {
        this();
    }

    static {
        // Reads Holder's instance, so the outer class and Holder share the single object created
        // in Holder's static block.
        instance = Holder.INSTANCE.getInstance();
    }

    public static final DanmuConfig getInstance() {
        return instance;
    }

    static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private static final DanmuConfig instance;

        private Holder() {
        }

        static {
            instance = new DanmuConfig(null);
        }

        public final DanmuConfig getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(OPRBOPPPP marker) {
            this();
        }

        public final DanmuConfig getInstance() {
            return DanmuConfig.getInstance();
        }
    }

    public final void load() {
        try {
            Context context = WeatherApp.Companion.getGlobalContext();
            // open may return null, in which case the remote step is skipped and only the asset
            // path below can supply a list.
            InputStream inputStream = RemoteConfig.instance.open("danmu_config.json");
            if (inputStream != null) {
                try {
                    String content = readStream(inputStream);
                    parseDanmu(new JSONObject(content), false);
                } catch (Exception e) {
                    // a broken remote copy is ignored
                } finally {
                    // Closes the remote stream whether or not parsing succeeded; an IOException
                    // from close reaches the outer catch and is rethrown unchecked.
                    inputStream.close();
                }
            }
            try {
                // Calls getDanmu so the check sees exactly what it would return, including its
                // last fallback, before deciding to read the asset.
                if (getDanmu().isEmpty()) {
                    String config = readAsset("danmu_config.json", context);
                    parseDanmu(new JSONObject(config), true);
                }
            } catch (Exception e) {
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private final String readAsset(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetsData = context.getAssets();
            try (BufferedReader building = new BufferedReader(new InputStreamReader(assetsData.open(fileName)))) {
            while (true) {
                String line = building.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
            }
            }
        } catch (IOException e) {
            // A read error is only logged, and the lines read so far, possibly none, are still
            // returned; an empty string then fails JSON parsing in load, where the exception is
            // swallowed.
            e.printStackTrace();
        }
        String content = stringBuilder.toString();
        ORDQBB.QOQ(content, "stringBuilder.toString()");
        return content;
    }

    public final List<String> getDanmu() {
        List<String> danmu = this.remoteConfig.get("danmu");
        if (danmu == null) {
            // Without a remote list the bundled asset's list is used.
            danmu = this.danmuConfig.get("danmu");
        }
        if (danmu == null) {
            // Reached only when neither map has a "danmu" entry.
            danmu = PQQBOORDP.DOBQPOR();
        }
        return danmu;
    }

    private final String readStream(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        // Reads until the end of the stream. Lines are joined without separators.
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        String sb = stringBuilder.toString();
        ORDQBB.QOQ(sb, "sb.toString()");
        return sb;
    }

    private final void parseDanmu(JSONObject json, boolean isLocal) {
        // A document without a "danmu" array leaves both maps untouched.
        JSONArray arrays = json.optJSONArray("danmu");
        if (arrays != null) {
            if (isLocal) {
                // put replaces any list from an earlier load, so repeated loads keep only the
                // newest list for each source.
                this.danmuConfig.put("danmu", toStringList(arrays));
            } else {
                this.remoteConfig.put("danmu", toStringList(arrays));
            }
        }
    }

    private final List<String> toStringList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Each element goes through optString, so the result keeps the array's length and
            // order.
            list.add(array.optString(i));
        }
        return list;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so load need not declare the checked
        // exception; callers write throw sneakyThrow(e) only to satisfy flow analysis, since this
        // method never returns normally.
        throw (T) thrown;
    }
}
