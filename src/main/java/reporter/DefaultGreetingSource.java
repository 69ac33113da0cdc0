/*
 * Supplies a fixed greeting made of bundled audio assets, loaded in the order their names were
 * registered in the constructor.
 */
package reporter;

import android.content.Context;

import com.britetia.weatherprojects.network.base.WeatherBean;

import java.util.ArrayList;

public class DefaultGreetingSource implements GreetingSource {
    /**
     * The order of this list sets the order of the returned assets.
     */
    private ArrayList<String> fileNames = new ArrayList<>();

    public DefaultGreetingSource() {
        fileNames.add("hello.mp3");
        fileNames.add("come_77.mp3");
        fileNames.add("location.mp3");
        fileNames.add("heavy_fog.mp3");
        fileNames.add("highest.mp3");
        fileNames.add("num41.mp3");
        fileNames.add("lowest.mp3");
        fileNames.add("num20.mp3");
        fileNames.add("good_noon.mp3");
    }

    @Override
    public ArrayList<AssetSource> build(Context context, WeatherBean future) {
        ArrayList<AssetSource> greetingList = new ArrayList<>();

        for (String str : fileNames) {
            // Each name is looked up under the test/ folder.
            AssetSource assetSource = VoiceAssetLoader.loadAsset(context, "test/" + str, false);
            // Assets the loader cannot resolve come back null and are skipped, so the result can
            // be shorter than the name list or empty.
            if (assetSource != null) {
                greetingList.add(assetSource);
            }
        }
        return greetingList;
    }
}
