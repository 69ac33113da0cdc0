package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;

/**
 * Opens the voice clips under assets/, and keeps the switch of the automatic broadcast (person
 * centre).
 */
public final class VoiceAssetLoader {

    private VoiceAssetLoader() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /**
     * Whether the forecast is spoken by itself when the location city loads; on by default.
     */
    public static boolean isEnabled() {
        return prefs().getBoolean("sp_key_voice_auto_play", true);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("sp_key_voice_auto_play", enabled).apply();
    }

    /**
     * The clip at path under assets/, or null when it is missing.
     */
    public static AssetSource loadAsset(Context context, String path, boolean isAsset) {
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            return new AssetSource(afd, isAsset, path);
        } catch (Exception e) {
            return null;
        }
    }
}
