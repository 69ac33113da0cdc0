/*
 * Singleton property store for "e_p_l_c.prop". When its "enable" value is 1, it parses a JSON
 * array read from "e_p_l" into a map from ad position id to a map of media type to placement id.
 * The constructor calls reload, and getPlacementId reads the parsed map. It returns 0 when the
 * feature is disabled, an argument is empty or no entry exists.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云控广告service id数据。
 */

public class PlacementConfig extends PropertyStore {
    private Context appContext;
    /**
     * Position id to (media type to placement id). It is only cleared once a non-empty array has
     * been read.
     */
    private ConcurrentHashMap<String, HashMap<String, Integer>> placements = new ConcurrentHashMap<>();

    /**
     * Registers the listener with AppContextHolder under the same property file name this store
     * uses.
     */
    public static void addListener(AppContextHolder.Listener listener) {
        AppContextHolder.register(listener, "e_p_l_c.prop");
    }

    public String readConfig() {
        return loadConfigString(appContext);
    }

    public boolean isEnabled() {
        return getInt("enable", 0) == 1;
    }

    /**
     * Input such as [{"adPositionId":"a","placementId":{"banner":3}}] yields {"a":{"banner":3}}.
     * An empty string or empty array keeps the previous map. Items missing either key, or with an
     * empty placementId object, are skipped. A JSONException partway through leaves the map
     * holding only the items parsed before it.
     */
    private void parsePlacments(){
        String jsonStr = readConfig();
        if(TextUtils.isEmpty(jsonStr)){
            return;
        }

        try {
            JSONArray arr = new JSONArray(jsonStr);
            if(arr.length() == 0){
                return;
            }
            placements.clear();

            for(int i = 0 ; i < arr.length(); i++){
                JSONObject item = arr.getJSONObject(i);
                if(item.has("adPositionId")) {
                    String adPositionId = item.getString("adPositionId");
                    if(!TextUtils.isEmpty(adPositionId) && item.has("placementId")){
                        HashMap<String, Integer> placementIds = new HashMap<>();
                        JSONObject placementItem =  item.getJSONObject("placementId");
                        Iterator<String> it = placementItem.keys();
                        while (it.hasNext()){
                            String key = it.next();
                            int value = placementItem.getInt(key);
                            placementIds.put(key, value);
                        }
                        if(placementIds.size()>0){
                            placements.put(adPositionId, placementIds);
                        }
                    }

                }
            }
        }catch (JSONException e) {

        }
    }

    /**
     * Tries AssetReader first. If that result is empty, or AssetReader threw
     * IllegalStateException, it reads the same name from the APK assets. An IOException there
     * leaves the earlier result, which may be null.
     */
    private String loadConfigString(Context context) {
        String result = null;

        try {
            result = AssetReader.readAsset(context, "e_p_l");
        } catch (IllegalStateException e) {
            Log.v("Hulk.FilterPlacementIdCloud","file not found");
        }

        if (TextUtils.isEmpty(result)) {
            try {
                result = readStream(context.getAssets().open("e_p_l"));
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Lines are appended without separators, so line breaks in the asset are dropped. That is
     * harmless for JSON whose line breaks fall only between tokens.
     */
    private String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        try {
            in.close();
        } catch (IOException e) {

        }
        try {
            inputStream.close();
        } catch (IOException e) {

        }
        return sb.toString();
    }

    /**
     * volatile lets the unsynchronised first check in getInstance see a fully constructed object.
     */
    private static volatile PlacementConfig instance;

    private PlacementConfig(Context context) {
        super(context, "e_p_l_c.prop");
        appContext = context;
        reload();
    }

    public static PlacementConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (PlacementConfig.class) {
                if (instance == null) {
                    // Stores the application context, so the singleton does not hold on to the
                    // caller's possibly shorter-lived context.
                    instance = new PlacementConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * When disabled, this does not clear the map, but getPlacementId checks isEnabled itself and
     * returns 0 anyway.
     */
    public void reload() {
        if (isEnabled()) {
            parsePlacments();
        }
    }

    public int getPlacementId(String adPositionId, String mediaType){
        if(isEnabled() && !TextUtils.isEmpty(adPositionId) && !TextUtils.isEmpty(mediaType)){
           if( placements != null && placements.size()>0
                  && placements.get(adPositionId)!=null
                  && placements.get(adPositionId).get(mediaType)!=null){
               return  placements.get(adPositionId).get(mediaType);
           }
        }
        return 0;
    }

}
