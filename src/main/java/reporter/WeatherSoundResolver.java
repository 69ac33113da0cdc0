/*
 * Picks voice clips for the current weather. It maps the current weather text through a shared
 * lookup table to a clip name, then loads a location clip followed by that weather clip from the
 * "weathers/" assets. Clips that fail to load are skipped.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import com.britetia.weatherprojects.network.base.WeatherBean;

import java.util.ArrayList;

public class WeatherSoundResolver implements GreetingSource {
    /**
     * The list persists across calls, so repeated build on one instance appends to earlier
     * results.
     */
    ArrayList<AssetSource> assets = new ArrayList<>();

    public String soundFor(WeatherBean bean) {
        String weather = bean.getCurrent().getWeatherCodeText();
        // Unmapped weather text yields "", and then build adds nothing.
        if (WeatherFormatter.chineseToEnglish.containsKey(weather)) {
            return WeatherFormatter.chineseToEnglish.get(weather);
        }
        return "";
    }

    @Override
    public ArrayList<AssetSource> build(Context context, WeatherBean bean) {
        String voice = soundFor(bean);
        if (!TextUtils.isEmpty(voice)) {
            // Order matters: the location clip always comes before the weather clip in the list.
            // Since each is added only when it loads, the list may gain just one of them.
            addAsset(context, "location.mp3");
            addAsset(context, voice + ".mp3");
        }
        return assets;
    }

    private void addAsset(Context context, String fileName) {
        // A clip name X becomes the asset path "weathers/X.mp3", loaded with the compression flag
        // from isCompressed.
        AssetSource assetSource = VoiceAssetLoader.loadAsset(context, "weathers/" + fileName, isCompressed());
        if (assetSource != null) {
            assets.add(assetSource);
        }
    }

    /**
     * Public and non-final, so a subclass can change the flag passed to every asset load.
     */
    public boolean isCompressed() {
        return false;
    }
}
