/*
 * Decides per placement id whether a placement passes device, installed-package and Android API
 * rules read from a JSON array. One process-wide instance caches the lowercased brand and model
 * and the SDK level, and parses the config at construction when the property "enable" is 1. Config
 * text comes from AssetReader, falling back to the bundled asset. checkFilter evaluates the first
 * entry with the given pid; a missing entry, unreadable config or any exception lets the placement
 * through.
 */
package reporter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacementFilterConfig extends PropertyStore {
    /**
     * Property file handed to PropertyStore; the "enable" flag is read from it through the
     * inherited getInt.
     */
    private static final String CONFIGFILE = "h_p_l_c.prop";
    /**
     * Cached Build.VERSION.SDK_INT; 0 means not yet read.
     */
    private int sdkInt;
    private Context appContext;
    private static volatile PlacementFilterConfig instance;
    /**
     * Parsed entries; parseFilters appends to this same list and checkFilter reparses only while
     * it is empty.
     */
    private ArrayList<PlacementFilter> filters = new ArrayList<>();
    /**
     * Model and brand are cached lowercased so they compare equal to the lowercased config values
     * regardless of case.
     */
    private String model;
    private String brand;

    private PlacementFilterConfig(Context context) {
        super(context, CONFIGFILE);
        appContext = context;
        init();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; only the first caller's
     * context is used, reduced to its application context.
     */
    public static PlacementFilterConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (PlacementFilterConfig.class) {
                if (instance == null) {
                    instance = new PlacementFilterConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String readConfig() {
        return readConfigString(appContext);
    }

    private String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                brand = brand.toLowerCase();
            }
        }
        return brand;
    }

    private String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                model = model.toLowerCase();
            }
        }
        return model;
    }

    private int getSdkInt() {
        if (sdkInt == 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    public boolean isEnabled() {
        // Only the exact value 1 enables; a missing property reads as 0.
        return 1 == getInt("enable", 0);
    }

    /**
     * Each array element may hold pid, sdk, package and device arrays; absent keys leave those
     * parts at their defaults. Example:
     * [{"pid":"p1","device":[{"filterType":2,"brand":"B","model":["M"]}]}] adds one entry with a
     * device rule for brand b, model m.
     */
    private ArrayList<PlacementFilter> parseFilters() {
        String data = readConfig();
        if (TextUtils.isEmpty(data)) {
            return filters;
        }
        try {
            JSONArray json = new JSONArray(data);
            if (json.length() == 0) {
                return filters;
            }
            for (int i = 0; i < json.length(); i++) {
                PlacementFilter pf = new PlacementFilter();
                JSONObject jo = json.getJSONObject(i);
                // A missing pid becomes "", which checkFilter never matches.
                pf.pid = jo.has("pid") ? jo.getString("pid") : "";
                if (jo.has("sdk")) {
                    JSONArray sdk = jo.getJSONArray("sdk");
                    ArrayList<SdkFilter> sdkFilters = new ArrayList<>();
                    for (int j = 0; j < sdk.length(); j++) {
                        JSONObject sdkFilter = sdk.getJSONObject(j);
                        SdkFilter tmp = new SdkFilter();
                        if (sdkFilter.has("filterType")) {
                            tmp.filterType = sdkFilter.getInt("filterType");
                        }
                        if (sdkFilter.has("api")) {
                            tmp.api = sdkFilter.getString("api");
                        }
                        sdkFilters.add(tmp);
                    }
                    pf.sdkFilters.addAll(sdkFilters);
                }
                if (jo.has("package")) {
                    JSONArray packages = jo.getJSONArray("package");
                    ArrayList<PackageFilter> packageFilters = new ArrayList<>();
                    for (int j = 0; j < packages.length(); j++) {
                        JSONObject item = packages.getJSONObject(j);
                        PackageFilter tmp = new PackageFilter();
                        if (item.has("filterType")) {
                            tmp.filterType = item.getInt("filterType");
                        }
                        if (item.has("name")) {
                            JSONArray nameArray = item.getJSONArray("name");
                            for (int k = 0; k < nameArray.length(); k++) {
                                tmp.names.add(nameArray.getString(k));
                            }
                        }
                        packageFilters.add(tmp);
                    }
                    pf.packageFilters.addAll(packageFilters);
                }
                if (jo.has("device")) {
                    JSONArray devices = jo.getJSONArray("device");
                    ArrayList<DeviceFilter> deviceFilters = new ArrayList<>();
                    for (int j = 0; j < devices.length(); j++) {
                        JSONObject item = devices.getJSONObject(j);
                        DeviceFilter tmp = new DeviceFilter();
                        if (item.has("filterType")) {
                            tmp.filterType = item.getInt("filterType");
                        }
                        if (item.has("brand")) {
                            // Lowercased here to line up with getBrand and getModel.
                            tmp.brand = item.getString("brand").toLowerCase();
                        }
                        if (item.has("model")) {
                            JSONArray modelArray = item.getJSONArray("model");
                            for (int k = 0; k < modelArray.length(); k++) {
                                tmp.models.add(modelArray.getString(k).toLowerCase());
                            }
                        }
                        deviceFilters.add(tmp);
                    }
                    pf.deviceFilters.addAll(deviceFilters);
                }
                filters.add(pf);
            }
        } catch (JSONException e) {
            // ignore
        }
        // After a JSONException, entries appended before the failing element stay; that element
        // and later ones are dropped.
        return filters;
    }

    private String readConfigString(Context context) {
        String config = null;
        try {
            // An IllegalStateException here is logged and treated like an empty result, which
            // leads to the bundled-asset fallback.
            config = AssetReader.readAsset(context, "h_p_l");
        } catch (IllegalStateException e) {
            Log.v("Hulk.FilterPlacementIdCloud", "file not found");
        }
        // Fall back to the copy bundled in the assets
        if (TextUtils.isEmpty(config)) {
            try {
                InputStream is = context.getAssets().open("h_p_l");
                config = readStream(is);
            } catch (IOException e) {
                // ignore
            }
        }
        return config;
    }

    private String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Lines are joined without separators, so newlines are lost; JSON still parses the same.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        try {
            reader.close();
        } catch (IOException e) {
            // ignore
        }
        try {
            in.close();
        } catch (IOException e) {
            // ignore
        }
        return sb.toString();
    }

    /**
     * Device properties are cached before parsing; when disabled, filters stays empty until
     * checkFilter triggers a parse.
     */
    private void init() {
        getBrand();
        getModel();
        getSdkInt();
        if (isEnabled()) {
            parseFilters();
        }
    }

    /**
     * Returns false only when an entry with this exact non-empty pid exists and one of its
     * non-empty rule lists fails; each empty list counts as satisfied.
     */
    public boolean checkFilter(String pid) {
        try {
            // An empty list is reparsed on every call, including when init skipped parsing because
            // the config was disabled.
            if (null == filters || filters.size() <= 0) {
                parseFilters();
            }
            if (null != filters && filters.size() > 0) {
                for (int i = 0; i < filters.size(); i++) {
                    PlacementFilter filter = filters.get(i);
                    // Only the first entry with this pid is evaluated; later duplicates are never
                    // reached.
                    if (null != filter && !TextUtils.isEmpty(filter.pid) && TextUtils.equals(filter.pid, pid)) {
                        if (null != filter) {
                            return (filter.packageFilters.isEmpty() || matchPackageRules(filter.packageFilters))
                                    && (filter.deviceFilters.isEmpty() || matchDeviceRules(filter.deviceFilters))
                                    && (filter.sdkFilters.isEmpty() || matchSdkRules(filter.sdkFilters));
                        } else {
                            return true;
                        }
                    }
                }
                return true;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Type-1 entries set pass when any listed package is installed, or when they list no names;
     * type-2 entries set block when any listed package is installed. True only with pass set and
     * block clear, so type-2 rules alone give false. Example: [type 1 {a}, type 2 {b}] with only a
     * installed gives true.
     */
    private boolean matchPackageRules(ArrayList<PackageFilter> allowed) {
        if (null != allowed && allowed.size() > 0) {
            int pass = 0;
            int block = 0;
            for (int i = 0; i < allowed.size(); i++) {
                ArrayList<String> filter = allowed.get(i).names;
                if (allowed.get(i).filterType == 1) {
                    if (null != filter && !filter.isEmpty()) {
                        for (int j = 0; j < filter.size(); j++) {
                            if (PackageChecker.isInstalled(appContext, filter.get(j))) {
                                pass = 1;
                            }
                        }
                    } else {
                        pass = 1;
                    }
                }
                if (allowed.get(i).filterType == 2) {
                    if (null != filter && !filter.isEmpty()) {
                        for (int j = 0; j < filter.size(); j++) {
                            if (PackageChecker.isInstalled(appContext, filter.get(j))) {
                                block = 1;
                            }
                        }
                    } else {
                        pass = 0;
                    }
                }
            }
            if (1 == pass && 0 == block) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Each api is an inclusive "min-max" range or a single level. An empty api, or a range
     * containing the device level, sets pass for any type; a range also sets block for type 2. An
     * exact single level sets pass for type 1 and block for type 2. Example: level 26 with
     * ["21-28" type 1] gives true; ["29" type 1] gives false, since nothing set pass.
     */
    private boolean matchSdkRules(ArrayList<SdkFilter> list) {
        if (null != list && list.size() > 0) {
            int pass = 0;
            int block = 0;
            for (int i = 0; i < list.size(); i++) {
                String api = list.get(i).api;
                if (!TextUtils.isEmpty(api)) {
                    // "min-max" range or a single API level
                    if (api.contains("-")) {
                        String[] range = api.split("-");
                        // "1-2-3" has three parts and is skipped; "-5" splits into "" and "5" and
                        // fails parsing.
                        if (range.length != 2) {
                            continue;
                        }
                        try {
                            int min = Integer.parseInt(range[0]);
                            int max = Integer.parseInt(range[1]);
                            if (min > getSdkInt() || max < getSdkInt()) {
                                continue;
                            }
                            if (2 == list.get(i).filterType) {
                                block = 1;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    } else {
                        try {
                            int current = Integer.parseInt(api);
                            if (current != getSdkInt()) {
                                continue;
                            }
                            if (1 != list.get(i).filterType) {
                                if (2 == list.get(i).filterType) {
                                    block = 1;
                                }
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
                // Reached by an empty api, an in-range range of any type, or an exact type-1
                // single level.
                pass = 1;
            }
            if (1 == pass && 0 == block) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Scans entries in order, skipping those whose brand differs from the device brand. A matching
     * brand with no models, or an entry without a brand, ends the scan, setting pass for type 1 or
     * block for type 2. A matching brand with models sets pass (type 1) or block (type 2) when the
     * device model is listed, and the scan goes on. Example: brand b, model m, [type 1 b {m}, type
     * 2 b {x}] gives true.
     */
    private boolean matchDeviceRules(ArrayList<DeviceFilter> list) {
        if (null != list && list.size() > 0) {
            int pass = 0;
            int block = 0;
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).brand)) {
                    if (!TextUtils.equals(getBrand(), list.get(i).brand)) {
                        continue;
                    }
                    ArrayList<String> deviceList = list.get(i).models;
                    if (null == deviceList || deviceList.isEmpty()) {
                        if (1 == list.get(i).filterType) {
                            pass = 1;
                            break;
                        } else if (2 == list.get(i).filterType) {
                            block = 1;
                            break;
                        }
                        break;
                    }
                    if (1 == list.get(i).filterType) {
                        for (int j = 0; j < deviceList.size(); j++) {
                            if (TextUtils.equals(deviceList.get(j), getModel())) {
                                pass = 1;
                            }
                        }
                    }
                    if (2 == list.get(i).filterType) {
                        for (int j = 0; j < deviceList.size(); j++) {
                            if (TextUtils.equals(deviceList.get(j), getModel())) {
                                block = 1;
                            }
                        }
                    }
                } else {
                    if (1 == list.get(i).filterType) {
                        pass = 1;
                        break;
                    } else if (2 == list.get(i).filterType) {
                        block = 1;
                        break;
                    }
                    break;
                }
            }
            if (1 == pass && 0 == block) {
                return true;
            }
            return false;
        }
        return true;
    }
}
