/*
 * Picks greeting audio clips by comparing the current time of day with the sunrise and sunset from
 * the weather data, and adds a reporter voice clip chosen from the current AuthorModel. build
 * always starts with "hello.mp3", adds the time-based greeting when it differs from that, then
 * adds the voice clip. It loads each clip from the "greetings/" asset folder and keeps only those
 * that load.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.network.base.AstronomyBean;
import com.britetia.weatherprojects.network.base.WeatherBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class GreetingProvider implements GreetingSource {
    public static final Companion Companion = new Companion(null);

    public String getGreetingFile(WeatherBean weatherBean) {
        Intrinsics.checkNotNullParameter(weatherBean, "weatherBean");
        try {
            AstronomyBean astronomy = weatherBean.getCurrent().getAstronomy();
            if (astronomy != null) {
                String sunrise = astronomy.getSunrise();
                String sunset = astronomy.getSunset();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                // Formats now as "HH:mm" and parses it back, so the current time sits on the same
                // base date as the parsed boundary strings and only the time of day is compared.
                Date parse = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                // Windows are tried in order and the first match wins. For example, with sunrise
                // "06:10", a current time of 08:30 falls between 06:10 and 11:00 and gives
                // good_morning.
                if (TimeUtils.isBetween(parse, simpleDateFormat.parse(sunrise), simpleDateFormat.parse("11:00"))) {
                    return "good_morning.mp3";
                }
                if (TimeUtils.isBetween(parse, simpleDateFormat.parse("11:00"), simpleDateFormat.parse("13:00"))) {
                    return "good_noon.mp3";
                }
                if (TimeUtils.isBetween(parse, simpleDateFormat.parse("13:00"), simpleDateFormat.parse(sunset))) {
                    return "good_afternoon.mp3";
                }
                // With the lenient default parsing of SimpleDateFormat, "24:00" rolls over to
                // midnight of the next day, so this window covers sunset up to the end of the day.
                if (TimeUtils.isBetween(parse, simpleDateFormat.parse(sunset), simpleDateFormat.parse("24:00"))) {
                    return "good_evening.mp3";
                }
                // Times after midnight but before sunrise also get the evening clip. A time
                // outside every window falls through to "hello.mp3".
                if (TimeUtils.isBetween(parse, simpleDateFormat.parse("00:00"), simpleDateFormat.parse(sunrise))) {
                    return "good_evening.mp3";
                }
            }
            // Reached when astronomy is null or no window matched. A ParseException from any
            // boundary string also returns "hello.mp3".
            return "hello.mp3";
        } catch (ParseException e) {
            e.printStackTrace();
            return "hello.mp3";
        }
    }

    @Override
    public ArrayList<AssetSource> build(Context context, WeatherBean weatherBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(weatherBean, "weatherBean");
        ArrayList<AssetSource> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        arrayList2.add("hello.mp3");
        String greetingFile = getGreetingFile(weatherBean);
        // Skipping the fallback name keeps "hello.mp3" from being added twice.
        if (!Intrinsics.areEqual(greetingFile, "hello.mp3")) {
            arrayList2.add(greetingFile);
        }
        arrayList2.add(getReporterVoice());
        for (String str : arrayList2) {
            // A null asset is dropped, so the returned list can hold fewer than three entries.
            AssetSource load = VoiceAssetLoader.loadAsset(context, "greetings/" + str, false);
            if (load != null) {
                arrayList.add(load);
            }
        }
        return arrayList;
    }

    /**
     * Companion holder with no members. The marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Model numbers 1 to 12 each map to their own clip. Any other number, or no current valid
     * reporter, gives "come_77.mp3".
     */
    private final String getReporterVoice() {
        String str;
        AuthorModel currentValidReporter = AuthorModel.Companion.getCurrentValidReporter();
        if (currentValidReporter != null) {
            switch (currentValidReporter.getModelNum()) {
                case 1:
                    str = "come_yueyue_shuiping.mp3";
                    break;
                case 2:
                    str = "come_yangyang_shuangyu.mp3";
                    break;
                case 3:
                    str = "come_junjun_baiyang.mp3";
                    break;
                case 4:
                    str = "come_qianqian_jinniu.mp3";
                    break;
                case 5:
                    str = "come_chenchen_shuangzi.mp3";
                    break;
                case 6:
                    str = "come_duoduo_juxie.mp3";
                    break;
                case 7:
                    str = "come_duanduan_shizi.mp3";
                    break;
                case 8:
                    str = "come_xinxin_chunv.mp3";
                    break;
                case 9:
                    str = "come_weiwei_tiancheng.mp3";
                    break;
                case 10:
                    str = "come_jiajia_tianxie.mp3";
                    break;
                case 11:
                    str = "come_yunyun_sheshou.mp3";
                    break;
                case 12:
                    str = "come_youyou_mojie.mp3";
                    break;
                default:
                    str = "come_77.mp3";
                    break;
            }
            return str;
        }
        str = "come_77.mp3";
        return str;
    }
}
