/*
 * Builds Android Bundles for report events, with one static factory per action such as show,
 * click, image load or preload, download start and end, and install source. Keys carry a type
 * suffix and are filled straight from the arguments. Ids and result and version codes are mostly
 * turned into decimal strings. Nothing is validated, so a null string argument is stored as a null
 * value.
 */
package reporter;

import android.os.Bundle;

public class ReportBundles {

    public static Bundle buildShowBundle(long id, String fromSource, String type) {
        Bundle bundle = new Bundle();
        // The id goes in as text, so 42 becomes "42"; readers must use getString, not getLong.
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", type);
        return bundle;
    }

    /**
     * Uses the same keys as buildImagePreloadBundle; only action_s differs, "image_load" against
     * "image_preload".
     */
    public static Bundle buildImageLoadBundle(long id, String text, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        return bundle;
    }

    public static Bundle buildImagePreloadBundle(long id, String text, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        return bundle;
    }

    /**
     * Every argument becomes a string entry; ints such as resultCode, versionCode and installType
     * are stored as decimal text, so installType 2 becomes "2".
     */
    public static Bundle buildClickBundle(long id, String fromSource, String toDestination, String type, String trigger, int resultCode, String text, int versionCode, String packageName, int installType) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", type);
        bundle.putString("to_destination_s", toDestination);
        bundle.putString("trigger_s", trigger);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        bundle.putString("install_type_s", String.valueOf(installType));
        return bundle;
    }

    /**
     * Only the two action keys are set; no id or type is added.
     */
    public static Bundle buildActionBundle(String action, String secondAction) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("second_action_s", secondAction);
        return bundle;
    }

    /**
     * Numbers here are stored natively: take as a long, and apkCount, fileCount and canUpdated as
     * ints despite the "_l" suffix. Readers therefore need getInt for those three.
     */
    public static Bundle buildEndBundle(String type, int resultCode, long take, int apkCount, boolean canUpdated, int fileCount) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putLong("take_l", take);
        bundle.putInt("apk_count_l", apkCount);
        bundle.putInt("file_count_l", fileCount);
        // The boolean is encoded as 1 for true and 0 for false.
        bundle.putInt("can_updated_l", canUpdated ? 1 : 0);
        return bundle;
    }

    /**
     * Shares action "end" with buildEndBundle but carries id, source, URL and reason instead of
     * counts; the two differ only in their other keys.
     */
    public static Bundle buildDownloadEndBundle(long id, String type, String fromSource, String refUrl, int resultCode, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("ref_url_s", refUrl);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("reason_s", reason);
        return bundle;
    }

    public static Bundle buildDownloadStartBundle(long id, String type, String fromSource, String downloadLocation, int versionCode, String packageName, String refUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("ref_url_s", refUrl);
        bundle.putString("download_location_s", downloadLocation);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        return bundle;
    }

    public static Bundle buildInstallSourceBundle(String action, String defaultApkChannel, String installSource, long lastVersionCode, int curVersionCode, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("default_apk_channel_s", defaultApkChannel);
        bundle.putString("install_source_s", installSource);
        bundle.putLong("last_version_code_l", lastVersionCode);
        // The int curVersionCode is widened to long, so both version codes read back with getLong.
        bundle.putLong("cur_version_code_l", curVersionCode);
        bundle.putString("package_name_s", packageName);
        return bundle;
    }
}
