/*
 * Maps weather condition codes and Chinese condition text to display strings, icons and tips, and
 * turns raw readings (wind direction and speed, pressure, air-quality index, date strings) into
 * labels, colours and drawables. Four lookup maps are filled once in the static initializer before
 * any method runs, and the code- and text-based helpers read them without changing them. Several
 * helpers accept either an upper-case code or Chinese text, because normalizeCode passes unknown
 * input through unchanged. Resource lookups go through a caller-supplied Context, except
 * getWeatherTip, which uses AppContextHolder. saveLocationHour writes a timestamp through
 * LongPrefs according to the current hour.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 气象格式与映射工具
 */
public final class WeatherFormatter {

    /**
     * Shared instance for the instance methods; normalizeCode and getDayLabel are static and need
     * no instance.
     */
    public static final WeatherFormatter INSTANCE = new WeatherFormatter();

    /**
     * Private so that INSTANCE is the only instance created in this class.
     */
    private WeatherFormatter() {
        // no-op
    }

    /**
     * Upper-case condition code to Chinese text; day and night variants map to the same text, so
     * the mapping is not reversible.
     */
    private static final Map<String, String> codeToText;

    /**
     * Condition code to drawable; unlike codeToText, CLEAR_DAY and CLEAR_NIGHT get different
     * drawables, while the three haze codes share one.
     */
    private static final Map<String, Integer> codeToIcon;

    /**
     * Chinese text to drawable, used when getWeatherIcon gets text rather than a code; haze levels
     * here get separate drawables by severity.
     */
    private static final Map<String, Integer> textToIcon;

    /**
     * Public map from Chinese condition text to lower-case English keys; it covers more texts than
     * textToIcon, including combined forms such as "小到中雨".
     */
    public static final Map<String, String> chineseToEnglish;

    static {
        // LinkedHashMap keeps insertion order, so iterating any of these maps follows the order
        // written here.
        LinkedHashMap<String, String> codeNameMap = new LinkedHashMap<>();
        codeNameMap.put("CLEAR_DAY", "晴");
        codeNameMap.put("CLEAR_NIGHT", "晴");
        codeNameMap.put("PARTLY_CLOUDY_DAY", "多云");
        codeNameMap.put("PARTLY_CLOUDY_NIGHT", "多云");
        codeNameMap.put("CLOUDY", "阴");
        codeNameMap.put("LIGHT_HAZE", "霾");
        codeNameMap.put("MODERATE_HAZE", "中度霾");
        codeNameMap.put("HEAVY_HAZE", "重度霾");
        codeNameMap.put("LIGHT_RAIN", "小雨");
        codeNameMap.put("MODERATE_RAIN", "中雨");
        codeNameMap.put("HEAVY_RAIN", "大雨");
        codeNameMap.put("STORM_RAIN", "暴雨");
        codeNameMap.put("FOG", "雾");
        codeNameMap.put("LIGHT_SNOW", "小雪");
        codeNameMap.put("MODERATE_SNOW", "中雪");
        codeNameMap.put("HEAVY_SNOW", "大雪");
        codeNameMap.put("STORM_SNOW", "暴雪");
        codeNameMap.put("DUST", "浮尘");
        codeNameMap.put("SAND", "扬沙");
        codeNameMap.put("WIND", "大风");
        codeToText = codeNameMap;

        LinkedHashMap<String, Integer> iconMap = new LinkedHashMap<>();
        iconMap.put("CLEAR_DAY", R.drawable.tq_qing);
        iconMap.put("CLEAR_NIGHT", R.drawable.tq_qing_ye);
        iconMap.put("PARTLY_CLOUDY_DAY", R.drawable.tq_duo_yun);
        iconMap.put("PARTLY_CLOUDY_NIGHT", R.drawable.tq_duo_yun);
        iconMap.put("CLOUDY", R.drawable.tq_yin_wan);
        iconMap.put("LIGHT_HAZE", R.drawable.tq_wu_mai);
        iconMap.put("MODERATE_HAZE", R.drawable.tq_wu_mai);
        iconMap.put("HEAVY_HAZE", R.drawable.tq_wu_mai);
        iconMap.put("LIGHT_RAIN", R.drawable.tq_xiao_yu);
        iconMap.put("MODERATE_RAIN", R.drawable.tq_zhong_yu);
        iconMap.put("HEAVY_RAIN", R.drawable.tq_da_yu);
        iconMap.put("STORM_RAIN", R.drawable.tq_bao_yu);
        iconMap.put("FOG", R.drawable.tq_wu);
        iconMap.put("LIGHT_SNOW", R.drawable.tq_xiao_xue);
        iconMap.put("MODERATE_SNOW", R.drawable.tq_zhong_xue);
        iconMap.put("HEAVY_SNOW", R.drawable.tq_da_xue);
        iconMap.put("STORM_SNOW", R.drawable.tq_bao_xue);
        iconMap.put("DUST", R.drawable.tq_feng_sha);
        iconMap.put("SAND", R.drawable.tq_sha_chen_bao);
        iconMap.put("WIND", R.drawable.tq_feng);
        codeToIcon = iconMap;

        LinkedHashMap<String, Integer> textIconMap = new LinkedHashMap<>();
        textIconMap.put("晴", R.drawable.tq_qing);
        textIconMap.put("多云", R.drawable.tq_duo_yun);
        textIconMap.put("阴", R.drawable.tq_yin_wan);
        textIconMap.put("霾", R.drawable.tq_wu_mai_light);
        textIconMap.put("中度霾", R.drawable.tq_wu_main_mid);
        textIconMap.put("重度霾", R.drawable.tq_wu_mai_haevy);
        textIconMap.put("小雨", R.drawable.tq_xiao_yu);
        textIconMap.put("中雨", R.drawable.tq_zhong_yu);
        textIconMap.put("大雨", R.drawable.tq_da_yu);
        textIconMap.put("暴雨", R.drawable.tq_bao_yu);
        textIconMap.put("雾", R.drawable.tq_wu);
        textIconMap.put("小雪", R.drawable.tq_xiao_xue);
        textIconMap.put("中雪", R.drawable.tq_zhong_xue);
        textIconMap.put("大雪", R.drawable.tq_da_xue);
        textIconMap.put("暴雪", R.drawable.tq_bao_xue);
        textIconMap.put("浮尘", R.drawable.tq_feng_sha);
        textIconMap.put("扬沙", R.drawable.tq_sha_chen_bao);
        textIconMap.put("大风", R.drawable.tq_feng);
        textToIcon = textIconMap;

        LinkedHashMap<String, String> englishMap = new LinkedHashMap<>();
        englishMap.put("多云", "cloudy");
        englishMap.put("浓雾", "dense_fog");
        englishMap.put("浮尘", "dust");
        englishMap.put("沙尘暴", "duststorm");
        englishMap.put("特强浓雾", "extra_heavy_dense_fog");
        englishMap.put("雾", "fog");
        englishMap.put("严重霾", "hazardous_haze");
        englishMap.put("霾", "haze");
        englishMap.put("强浓雾", "heavy_dense_fog");
        englishMap.put("大雾", "heavy_fog");
        englishMap.put("大雨", "heavy_rain");
        englishMap.put("大到暴雨", "heavy_rain_to_storm");
        englishMap.put("大雪", "heavy_snow");
        englishMap.put("大到暴雪", "heavy_snow_to_snowstorm");
        englishMap.put("大暴雨", "heavy_storm");
        englishMap.put("大暴雨到特大暴雨", "heavy_to_severe_storm");
        englishMap.put("冻雨", "ice_rain");
        englishMap.put("小雨", "light_rain");
        englishMap.put("小雪", "light_snow");
        englishMap.put("小到中雨", "light_to_moderate_rain");
        englishMap.put("小到中雪", "light_to_moderate_snow");
        englishMap.put("轻雾", "mist");
        englishMap.put("中度霾", "moderate_haze");
        englishMap.put("中雨", "moderate_rain");
        englishMap.put("中雪", "moderate_snow");
        englishMap.put("中到大雨", "moderate_to_heavy_rain");
        englishMap.put("中到大雪", "moderate_to_heavy_snow");
        englishMap.put("阴", "overcast");
        englishMap.put("雨", "rain");
        englishMap.put("扬沙", "sand");
        englishMap.put("强沙尘暴", "sandstorm");
        englishMap.put("重度霾", "severe_haze");
        englishMap.put("特大暴雨", "severe_storm");
        englishMap.put("阵雨", "shower");
        englishMap.put("雨夹雪", "sleet");
        englishMap.put("雪", "snow");
        englishMap.put("阵雪", "snow_flurry");
        englishMap.put("暴雪", "snowstorm");
        englishMap.put("暴雨", "storm");
        englishMap.put("暴雨到大暴雨", "storm_to_heavy_storm");
        englishMap.put("晴", "sunny");
        englishMap.put("雷阵雨", "thundershower");
        englishMap.put("雷阵雨伴有冰雹", "thundershower_with_hail");
        englishMap.put("龙卷风", "tornado");
        englishMap.put("弱高吹雪", "weak_high_blow_snow");
        chineseToEnglish = englishMap;
    }

    /**
     * Returns the Chinese text for a known code and the input unchanged otherwise, so "LIGHT_RAIN"
     * becomes "小雨" while "小雨" or an unknown code comes back as is; a null code is not a key and is
     * returned as null.
     */
    public static final String normalizeCode(String code) {
        String mapped = code;
        try {
            if (codeToText.containsKey(code)) {
                String codeName = codeToText.get(code);
                if (codeName != null) {
                    mapped = codeName;
                }
            }
        } catch (Exception ignored) {
            // ignore
        }
        return mapped;
    }

    /**
     * Normalizes first so that getWeatherTipResId, which only matches Chinese text, also works for
     * codes; "CLOUDY" becomes "阴" and then weather_tip_overcast.
     */
    public final String getWeatherTip(String code) {
        String normalized = normalizeCode(code);
        int resId = getWeatherTipResId(normalized);
        // A resource id of 0 means no case matched, and the method yields an empty string instead
        // of looking up a resource.
        String result = resId != 0 ? AppContextHolder.getContext().getString(resId) : "";
        return result;
    }

    /**
     * Starts from tq_none so that any input found in neither map, null included, ends with the
     * placeholder icon.
     */
    public final int getWeatherIcon(String code) {
        int resId = R.drawable.tq_none;

        try {
            // Codes are tried first, so "MODERATE_HAZE" returns tq_wu_mai from codeToIcon, while
            // the text "中度霾" misses here and gets tq_wu_main_mid from textToIcon below.
            if (codeToIcon.containsKey(code)) {
                Integer icon = codeToIcon.get(code);
                // a null value fails on unboxing and falls back to tq_none
                return icon;
            }

            // Input that is not a code in codeToIcon is treated as Chinese text and used directly
            // as the textToIcon key.
            String key = code;
            if (codeToText.containsKey(code)) {
                key = codeToText.get(code);
            }

            if (textToIcon.containsKey(key)) {
                Integer icon = textToIcon.get(key);
                if (icon != null) {
                    resId = icon;
                }
            }
        } catch (Exception ignored) {
            // ignore
        }

        // Reached only when the code lookup did not return, holding either the text-based drawable
        // or tq_none.
        return resId;
    }

    /**
     * Builds the direction name followed by the wind_direction_postfix string; values outside 0 to
     * 360, and NaN, get "--" with the same postfix.
     */
    public final String getWindDirection(Context context, float lWindDir) {
        // The cast truncates toward zero, so 45.9 becomes 45 before the sector checks.
        int windDir = (int) lWindDir;
        return (0 <= lWindDir && 360 >= lWindDir ? directionName(context, windDir) : "--")
                + context.getResources().getString(R.string.wind_direction_postfix);
    }

    /**
     * 根据风向值返回对应的风向名称
     */
    private String directionName(Context c, int windDir) {
        // The int windDir is compared with fractional sector bounds 22.5 degrees apart, so the
        // boundary falls between whole degrees, for example 11 is north and 12 is east_north; 45
        // falls in the 33.76 to 56.26 sector, and 360 is north via the first test. The sixteen
        // sectors resolve to eight strings, as adjacent sectors share a resource.
        return windDir >= 348.76 || windDir < 11.26 ? c.getResources().getString(R.string.north)
                : windDir >= 11.26 && windDir < 33.76 ? c.getResources().getString(R.string.east_north)
                : windDir >= 33.76 && windDir < 56.26 ? c.getResources().getString(R.string.east_north)
                : windDir >= 56.26 && windDir < 78.76 ? c.getResources().getString(R.string.east_north)
                : windDir >= 78.76 && windDir < 101.26 ? c.getResources().getString(R.string.east)
                : windDir >= 101.26 && windDir < 123.76 ? c.getResources().getString(R.string.southeast)
                : windDir >= 123.76 && windDir < 146.26 ? c.getResources().getString(R.string.southeast)
                : windDir >= 146.26 && windDir < 168.76 ? c.getResources().getString(R.string.southeast)
                : windDir >= 168.76 && windDir < 191.26 ? c.getResources().getString(R.string.south)
                : windDir >= 191.26 && windDir < 213.76 ? c.getResources().getString(R.string.southwest)
                : windDir >= 213.76 && windDir < 236.26 ? c.getResources().getString(R.string.southwest)
                : windDir >= 236.26 && windDir < 258.76 ? c.getResources().getString(R.string.southwest)
                : windDir >= 258.76 && windDir < 281.26 ? c.getResources().getString(R.string.west)
                : windDir >= 281.26 && windDir < 303.76 ? c.getResources().getString(R.string.northwest)
                : windDir >= 303.76 && windDir < 326.26 ? c.getResources().getString(R.string.northwest)
                : windDir >= 326.26 && windDir < 348.76 ? c.getResources().getString(R.string.northwest)
                : c.getResources().getString(R.string.unknown);
    }

    /**
     * Buckets the value into levels by upper bounds, so 30.0 is above 28 and at most 38 and gives
     * "5"; values below 1 give the weather_content_wind_level_none text and anything above 220
     * gives "18". With showTitle the level digit is passed to String.format with the
     * weather_content_wind_level resource as format, otherwise the bare digit is returned.
     */
    public final String getWindLevel(Context context, float level, boolean showTitle) {
        // Bounds are inclusive: exactly 5.0 is level 1 and 5.01 is level 2, so the chain must test
        // the ascending bounds in this order.
        return level < 1.0f
                ? context.getResources().getString(R.string.weather_content_wind_level_none)
                : (level <= 5.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "1"
        )
                : "1")
                : (level <= 11.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "2"
        )
                : "2")
                : (level <= 19.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "3"
        )
                : "3")
                : (level <= 28.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "4"
        )
                : "4")
                : (level <= 38.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "5"
        )
                : "5")
                : (level <= 49.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "6"
        )
                : "6")
                : (level <= 61.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "7"
        )
                : "7")
                : (level <= 74.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "8"
        )
                : "8")
                : (level <= 88.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "9"
        )
                : "9")
                : (level <= 102.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "10"
        )
                : "10")
                : (level <= 117.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "11"
        )
                : "11")
                : (level <= 133.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "12"
        )
                : "12")
                : (level <= 149.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "13"
        )
                : "13")
                : (level <= 166.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "14"
        )
                : "14")
                : (level <= 183.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "15"
        )
                : "15")
                : (level <= 201.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "16"
        )
                : "16")
                : (level <= 220.0f
                ? (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "17"
        )
                : "17")
                : (showTitle
                ? String.format(
                context.getResources().getString(R.string.weather_content_wind_level),
                "18"
        )
                : "18"))))))))))))))))));
    }

    /**
     * Index 8 selects weather_aqi_ultraviolet_day in getArrayItem; the value is clamped into the
     * array range there.
     */
    public final String getUltravioletTip(Context context, int value) {
        return getArrayItem(context, 8, value);
    }

    /**
     * Index 3 selects weather_aqi_dressed in getArrayItem.
     */
    public final String getDressingTip(Context context, int value) {
        return getArrayItem(context, 3, value);
    }

    /**
     * Index 4 selects weather_aqi_influenza in getArrayItem.
     */
    public final String getFluTip(Context context, int value) {
        return getArrayItem(context, 4, value);
    }

    /**
     * Index 2 selects weather_aqi_car_wash in getArrayItem.
     */
    public final String getCarWashTip(Context context, int value) {
        return getArrayItem(context, 2, value);
    }

    public final String formatPressure(float lPressure) {
        // Divides pascals by 100 and truncates with the int cast, so 101325 becomes 1013 and the
        // result is "1013hPa".
        return (int) (lPressure / 100) + "hPa";
    }

    /**
     * Matches only Chinese text, which is why getWeatherTip normalizes codes first; many texts
     * share one tip resource, and the switch throws on null input.
     */
    private int getWeatherTipResId(String normalizedCode) {
        switch (normalizedCode) {
            case "晴":
                return R.string.weather_tip_sunny;
            case "多云":
                return R.string.weather_tip_cloudy;
            case "阴":
                return R.string.weather_tip_overcast;
            case "雾":
                return R.string.weather_tip_fog;
            case "雷阵雨伴有冰雹":
            case "暴雨到大暴雨":
            case "暴雨":
            case "大暴雨":
            case "大暴雨到特大暴雨":
            case "特大暴雨":
            case "大到暴雨":
                return R.string.weather_tip_heavy_rain;
            case "沙尘暴":
                return R.string.weather_tip_dust_storm;
            case "冻雨":
                return R.string.weather_tip_ice_rain;
            case "雨夹雪":
                return R.string.weather_tip_sleet;
            case "雨":
            case "小雨":
            case "中雨":
            case "大雨":
            case "中到大雨":
            case "小到中雨":
                return R.string.weather_tip_light_rain;
            case "雪":
            case "大雪":
            case "暴雪":
            case "阵雪":
            case "大到暴雪":
            case "中到大雪":
            case "中雪":
            case "小到中雪":
            case "小雪":
                return R.string.weather_tip_snow;
            case "霾":
            case "大雾":
            case "扬沙":
            case "浮尘":
            case "浓雾":
            case "轻雾":
            case "中度霾":
            case "严重霾":
            case "强浓雾":
            case "重度霾":
            case "龙卷风":
            case "强沙尘暴":
            case "弱高吹雪":
            case "特强浓雾":
                return R.string.weather_tip_dust;
            // 0 is not a valid resource id, and getWeatherTip treats it as no tip.
            default:
                return 0;
        }
    }

    /**
     * Picks a string array by the type index and returns one entry, clamping the value at both
     * ends: negatives give the first entry and values past the end give the last, so with five
     * entries a value of 7 returns index 4.
     */
    private String getArrayItem(Context context, int type, int value) {
        String[] strArray;
        // The type numbers must match the ones passed by the public tip methods; changing a case
        // here changes which array those methods read.
        switch (type) {
            case 1:
                strArray = context.getResources().getStringArray(R.array.weather_aqi_ultraviolet);
                break;
            case 2:
                strArray = context.getResources().getStringArray(R.array.weather_aqi_car_wash);
                break;
            case 3:
                strArray = context.getResources().getStringArray(R.array.weather_aqi_dressed);
                break;
            case 4:
                strArray = context.getResources().getStringArray(R.array.weather_aqi_influenza);
                break;
            case 5:
                strArray = context.getResources().getStringArray(R.array.weather_warn_level_desc);
                break;
            case 6:
                strArray = context.getResources().getStringArray(R.array.weather_warn_type_title);
                break;
            case 7:
                strArray = context.getResources().getStringArray(R.array.weather_warn_type_color);
                break;
            case 8:
                strArray = context.getResources().getStringArray(R.array.weather_aqi_ultraviolet_day);
                break;
            // An unmatched type yields an empty array, which the length check below turns into an
            // empty string.
            default:
                strArray = new String[0];
                break;
        }

        String[] stringValue = strArray;
        // Checked before any indexing so that an empty array never causes an out-of-range access.
        if (stringValue.length == 0) {
            return "";
        } else if (value < 0) {
            return stringValue[0];
        } else {
            return value < stringValue.length ? stringValue[value] : stringValue[stringValue.length - 1];
        }
    }

    /**
     * Records the current time in milliseconds, as a decimal string, under one of three keys
     * chosen by the local hour of day.
     */
    public final void saveLocationHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hours 6 to 11, 12 to 17 and 18 to 23 pick keys 1, 2 and 3; for hours 0 to 5 nothing is
        // written.
        if (hour >= 6 && hour < 12) {
            LongPrefs.putString("weather_location_hour1", System.currentTimeMillis() + "");
        } else if (hour >= 12 && hour < 18) {
            LongPrefs.putString("weather_location_hour2", System.currentTimeMillis() + "");
        } else if (hour >= 18 && hour < 24) {
            LongPrefs.putString("weather_location_hour3", System.currentTimeMillis() + "");
        }
    }

    /**
     * Gives a relative label (tomorrow, today, yesterday) when the parsed date is within one day
     * of now in the same calendar year, otherwise a localized weekday name from the English week
     * argument; an unmatched week name leaves the result empty.
     */
    public static final String getDayLabel(Context context, String week, String date) {
        String weekZh = "";
        // The date must match this pattern exactly; a ParseException is printed and the method
        // falls back to the weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(date);
            long timer = d == null ? 0L : d.getTime();
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(timer);
            // Comparing day-of-year is only meaningful inside one year, so dates in another year
            // never get a relative label, even when one day apart.
            if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
                // The sign is now minus target: when now is day 100 and the target day 101 the
                // difference is -1 and the label is tomorrow, while 99 gives 1 and the label is
                // yesterday.
                int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
                if (diff == -1) {
                    weekZh = context.getResources().getString(R.string.week_tomorrow);
                } else if (diff == 0) {
                    weekZh = context.getResources().getString(R.string.week_today);
                } else if (diff == 1) {
                    weekZh = context.getResources().getString(R.string.week_yestoday);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The weekday switch runs only when no relative label was set, which covers parse
        // failures, other years and differences beyond one day.
        if (TextUtils.isEmpty(weekZh)) {
            switch (week) {
                case "Monday":
                    weekZh = context.getResources().getString(R.string.week_monday);
                    break;
                case "Tuesday":
                    weekZh = context.getResources().getString(R.string.week_tuesday);
                    break;
                case "Wednesday":
                    weekZh = context.getResources().getString(R.string.week_wednesday);
                    break;
                case "Thursday":
                    weekZh = context.getResources().getString(R.string.week_thursday);
                    break;
                case "Friday":
                    weekZh = context.getResources().getString(R.string.week_friday);
                    break;
                case "Saturday":
                    weekZh = context.getResources().getString(R.string.week_saturday);
                    break;
                case "Sunday":
                    weekZh = context.getResources().getString(R.string.week_sunday);
                    break;
                default:
                    break;
            }
        }

        return weekZh;
    }

    /**
     * Parses the same pattern as getDayLabel and returns month/day, or an empty string when
     * parsing fails.
     */
    public final String formatMonthDay(String date) {
        String monthday = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(date);
            long timer = d == null ? 0L : d.getTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timer);
            // Calendar.MONTH counts from 0, hence the +1; there is no zero padding, so month 3,
            // day 5 gives "3/5".
            monthday = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthday;
    }

    /**
     * Bands with inclusive upper bounds of 50, 100, 150, 200 and 300, with everything above in the
     * last band; 120 gives the mild text, and negative values fall in the first band.
     */
    public final String getAqiText(Context context, int lAirQuality) {
        return lAirQuality <= 50 ?
                context.getResources().getString(R.string.weather_content_weatehr_aqi_excellent) :
                lAirQuality <= 100 ?
                        context.getResources().getString(R.string.weather_content_weather_aqi_good) :
                        lAirQuality <= 150 ?
                                context.getResources().getString(R.string.weather_contnet_weather_aqi_mild) :
                                lAirQuality <= 200 ?
                                        context.getResources().getString(R.string.weather_content_weather_aqi_medium) :
                                        lAirQuality <= 300 ?
                                                context.getResources().getString(R.string.weather_content_weather_aqi_serious) :
                                                context.getResources().getString(R.string.weather_content_weather_aqi_strictness);
    }

    /**
     * Uses the same six bands as getAqiText, so text and colour stay in step only while both
     * bounds lists match; the colour is resolved through ContextCompat.
     */
    public final int getAqiColor(Context context, int lAirQuality) {
        return ContextCompat.getColor(context,
                lAirQuality <= 50 ?
                        R.color.weather_content_aqi_excellent :
                        lAirQuality <= 100 ?
                                R.color.weather_content_aqi_good :
                                lAirQuality <= 150 ?
                                        R.color.weather_content_aqi_mild :
                                        lAirQuality <= 200 ?
                                                R.color.weather_content_aqi_medium :
                                                lAirQuality <= 300 ?
                                                        R.color.weather_content_aqi_serious :
                                                        R.color.weather_content_aqi_strictness);
    }

    /**
     * Returns a drawable id, not a resolved drawable, chosen with the same six bands as getAqiText
     * and getAqiColor.
     */
    public final int getAqiBackground(Context context, int lAirQuality) {
        return lAirQuality <= 50 ?
                R.drawable.aqi_bg_15d_excellent :
                lAirQuality <= 100 ?
                        R.drawable.aqi_bg_15d_good :
                        lAirQuality <= 150 ?
                                R.drawable.aqi_bg_15d_mild :
                                lAirQuality <= 200 ?
                                        R.drawable.aqi_bg_15d_medium :
                                        lAirQuality <= 300 ?
                                                R.drawable.aqi_bg_15d_serious :
                                                R.drawable.aqi_bg_15d_strictness;
    }
}
