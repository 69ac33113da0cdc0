/*
 * Turns the current wind in a WeatherBean into audio assets: first a direction clip chosen from
 * the compass angle, then a speed clip chosen from a level of 0 to 18. When the numeric speed is
 * zero or negative, the speed is parsed from the speed text instead. Each clip that loads is
 * appended to the instance's assets list, which build returns and never clears, so repeated calls
 * on one instance accumulate entries.
 */
package reporter;

import android.content.Context;

import com.britetia.weatherprojects.network.base.WeatherBean;
import com.britetia.weatherprojects.network.base.WindBean;

import java.util.ArrayList;

/**
 * 风
 */
public class WindSoundLoader implements GreetingSource {

    ArrayList<AssetSource> assets = new ArrayList<>();

    @Override
    public ArrayList<AssetSource> build(Context context, WeatherBean weatherBean) {
        WindBean wind = weatherBean.getCurrent().getWind();
        if (wind != null) {
            // getDirectionSound returns a bare file name, so the folder is prefixed here;
            // getSpeedSound already includes the folder.
            addAsset(context, "wind/" + getDirectionSound(weatherBean));
            // 风速无效时改用风力描述文字
            float windSpeed = wind.getSpeed();
            float windRank;
            if (windSpeed <= 0.0) {
              windRank = parseSpeed(wind.getSpeed_text());
            } else {
              windRank = windSpeed;
            }
            String speedSound = getSpeedSound(getSpeedLevel(windRank));
            addAsset(context, speedSound);
        }

        return assets;
    }

    private float parseSpeed(String speedDesc){
        try{
           // For example, "<3级" is stripped to "3" and parses to 3.0, which getSpeedLevel maps to
           // level 1.
           String speed = speedDesc.replace("<","").replace("级","");
           return Float.parseFloat(speed);
        } catch (Exception e){
           return 1;
        }

    }

    //风向的文件名称
    private String getDirectionSound(WeatherBean weatherBean) {
        float direction = 0;
        WindBean windBean = weatherBean.getCurrent().getWind();
        if (windBean != null) {
            direction = windBean.getDirection();
        }

        // Angles outside 0 to 360 fall back to the east clip, and so does NaN, because it fails
        // both comparisons.
        if (!(direction >= 0 && direction <= 360)) {
            return "w_e.mp3";
        }
        // The cast truncates, so 78.9 becomes 78 and falls in the northeast band below 78.76.
        return getDirectionName((int) direction);
    }

    /**
     * return 风速的音频文件，从0到18
     **/
    public String getSpeedSound(int speed) {
        // Level 0 plays the level-1 clip, so even calm wind produces a sound; a negative level
        // gives an empty path.
        if (speed == 0) {
            speed = 1;
        }
        if (speed >= 0 && speed <= 17) {
            return "wind/" + "w-num" + speed + ".mp3";
        } else if (speed > 17) {
            return "wind/" + "w-num18.mp3";
        } else {
            return "";
        }
    }

    private void addAsset(Context context, String path) {
        // When VoiceAssetLoader returns null, nothing is added.
        AssetSource asset = VoiceAssetLoader.loadAsset(context, path, isEnabled());
        if (asset != null) {
            assets.add(asset);
        }
    }

    // 根据风速返回风力等级（0-18）
    public static int getSpeedLevel(float speed) {
        // Thresholds are upper bounds checked in order; for example, 20 fails <=19 and passes
        // <=28, giving level 4. NaN fails every test and reaches the final return 0.
        if (speed < 1) {
            return 0;
        } else if (speed <= 5) {
            return 1;
        } else if (speed <= 11) {
            return 2;
        } else if (speed <= 19) {
            return 3;
        } else if (speed <= 28) {
            return 4;
        } else if (speed <= 38) {
            return 5;
        } else if (speed <= 49) {
            return 6;
        } else if (speed <= 61) {
            return 7;
        } else if (speed <= 74) {
            return 8;
        } else if (speed <= 88) {
            return 9;
        } else if (speed <= 102) {
            return 10;
        } else if (speed <= 117) {
            return 11;
        } else if (speed <= 133) {
            return 12;
        } else if (speed <= 149) {
            return 13;
        } else if (speed <= 166) {
            return 14;
        } else if (speed <= 183) {
            return 15;
        } else if (speed <= 201) {
            return 16;
        } else if (speed <= 220) {
            return 17;
        } else if (speed > 220) {
            return 18;
        }
        return 0;
    }


    //获取风向的文件名称
    private String getDirectionName(int angle) {
        String directionName = "w_n.mp3";
        // The cardinal directions each take one 22.5-degree sector, and each diagonal merges three
        // sectors, so northeast spans 11.26 up to 78.76. The int angle is compared against these
        // decimal bounds, and 360 falls in the north band.
        if (angle >= 348.76 || angle < 11.26){
            directionName = "w_n.mp3";
        } else if ((angle >= 11.26 && angle < 33.76)
                || (angle >= 33.76 && angle < 56.26)
                || (angle >= 56.26 && angle < 78.76)){
            directionName = "w_ne.mp3";
        } else if (angle >= 78.76 && angle < 101.26) {
            directionName = "w_e.mp3";
        } else if ((angle >= 101.26 && angle < 123.76)
                || (angle >= 123.76 && angle < 146.26)
                || (angle >= 146.26 && angle < 168.76)){
            directionName = "w_se.mp3";
        } else if (angle >= 168.76 && angle < 191.26) {
            directionName = "w_s.mp3";
        } else if ((angle >= 191.26 && angle < 213.76)
                || (angle >= 213.76 && angle < 236.26)
                || (angle >= 236.26 && angle < 258.76)){
            directionName = "w_sw.mp3";
        } else if (angle >= 258.76 && angle < 281.26) {
            directionName = "w_w.mp3";
        } else if ((angle >= 281.26 && angle < 303.76)
                || (angle >= 303.76 && angle < 326.26)
                || (angle >= 326.26 && angle < 348.76)){
            directionName = "w_nw.mp3";
        }

        return directionName;
    }


    /**
     * Returns true in this class; the value is passed as the flag to each asset load.
     */
    public boolean isEnabled() {
        return true;
    }
}
