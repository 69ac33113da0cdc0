/*
 * Single shared holder of fixed lookup tables for the twelve zodiac signs plus one default entry.
 * The static set, lists and map are built once at class load and returned as they are.
 * getConstellations builds thirteen ReporterInfo entries: id 0 Default, then ids 1 to 12. Each
 * entry combines Chinese and English names, a date range, an icon from getIcon and per-id drawable
 * and raw music resources. The numeric codes pair with names through codeNames and are also listed
 * alone in codes.
 */
package reporter;

import com.britetia.weatherprojects.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConstellationData {
    /**
     * The constructor is private, so this is the only instance; all tables are static, so every
     * caller reads the same data.
     */
    public static final ConstellationData instance = new ConstellationData();
    /**
     * Ids 1 to 12 match the twelve sign entries in getConstellations; id 0, the Default entry, is
     * not in this set.
     */
    private static final Set<Integer> ids = SetUtil.setOf(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
    /**
     * Pairs are in the same order as codes, so an index into one list matches the other. The order
     * is not the calendar order used in getConstellations.
     */
    private static final List<EquityInfo> codeNames = CollectionUtil.listOf(new EquityInfo[]{new EquityInfo("2289", "天秤座"), new EquityInfo("2288", "处女座"), new EquityInfo("2281", "水瓶座"), new EquityInfo("2291", "射手座"), new EquityInfo("2285", "双子座"), new EquityInfo("2283", "白羊座"), new EquityInfo("2286", "巨蟹座"), new EquityInfo("2292", "摩羯座"), new EquityInfo("2282", "双鱼座"), new EquityInfo("2284", "金牛座"), new EquityInfo("2290", "天蝎座"), new EquityInfo("2287", "狮子座")});
    private static final List<String> codes = CollectionUtil.listOf(new String[]{"2289", "2288", "2281", "2291", "2285", "2283", "2286", "2292", "2282", "2284", "2290", "2287"});
    /**
     * Keys are the English names used in getConstellations, such as Aquarius. Default is not a
     * key, and the extra keys Group and Last share one value.
     */
    private static final Map<String, String> nameMap = Maps2.mapOf(new Pair2("Aquarius", "水瓶座"), new Pair2("Pisces", "双鱼座"), new Pair2("Aries", "白羊座"), new Pair2("Taurus", "金牛座"), new Pair2("Gemini", "双子座"), new Pair2("Cancer", "巨蟹座"), new Pair2("Leo", "狮子座"), new Pair2("Virgo", "处女座"), new Pair2("Libra", "天秤座"), new Pair2("Scorpio", "天蝎座"), new Pair2("Sagittarius", "射手座"), new Pair2("Capricornus", "摩羯座"), new Pair2("Group", "团购"), new Pair2("Last", "团购"));

    private ConstellationData() {
    }

    public final Set<Integer> getIds() {
        return ids;
    }

    /**
     * A new list is built on each call, so changes made by a caller do not reach other callers.
     * Ids 1 to 12 run in calendar order from Aquarius to Capricornus.
     */
    public final List<ReporterInfo> getConstellations() {
        return CollectionUtil.listOf(new ReporterInfo[]{new ReporterInfo(0, "七七", "Default", "限定款主播", getIcon(0), R.drawable.ic_avatar_default, R.raw.music0), new ReporterInfo(1, "水瓶座", "Aquarius", "01月21日─02月19日", getIcon(1), R.drawable.ic_host_selected_aquarius, R.raw.music1), new ReporterInfo(2, "双鱼座", "Pisces", "02月20日─03月20日", getIcon(2), R.drawable.ic_host_selected_pisces, R.raw.music2), new ReporterInfo(3, "白羊座", "Aries", "03月21日─04月20日", getIcon(3), R.drawable.ic_host_selected_aries, R.raw.music3), new ReporterInfo(4, "金牛座", "Taurus", "04月21日─05月21日", getIcon(4), R.drawable.ic_host_selectd_taurus, R.raw.music4), new ReporterInfo(5, "双子座", "Gemini", "05月22日─06月21日", getIcon(5), R.drawable.ic_host_selectd_gemini, R.raw.music5), new ReporterInfo(6, "巨蟹座", "Cancer", "06月22日─07月23日", getIcon(6), R.drawable.ic_host_selected_cancer, R.raw.music6), new ReporterInfo(7, "狮子座", "Leo", "07月24日─08月23日", getIcon(7), R.drawable.ic_host_selected_leo, R.raw.music7), new ReporterInfo(8, "处女座", "Virgo", "08月24日─09月23日", getIcon(8), R.drawable.ic_host_selected_virgo, R.raw.music8), new ReporterInfo(9, "天秤座", "Libra", "09月24日─10月23日", getIcon(9), R.drawable.ic_host_selected_libra, R.raw.music9), new ReporterInfo(10, "天蝎座", "Scorpio", "10月24日─11月22日", getIcon(10), R.drawable.ic_host_selected_scorpio, R.raw.music10), new ReporterInfo(11, "射手座", "Sagittarius", "11月23日─12月22日", getIcon(11), R.drawable.ic_host_selected_sagittarius, R.raw.music11), new ReporterInfo(12, "摩羯座", "Capricornus", "12月23日─01月22日", getIcon(12), R.drawable.ic_host_selectd_capricornus, R.raw.music12)});
    }

    /**
     * Indexes a 13-element array with id. Any id outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException, which is caught, so getIcon(13) or getIcon(-1) falls back to
     * the id 0 icon.
     */
    public final int getIcon(int id) {
        int i;
        try {
            i = new int[]{R.drawable.ic_constellation_0, R.drawable.ic_constellation_1, R.drawable.ic_constellation_2, R.drawable.ic_constellation_3, R.drawable.ic_constellation_4, R.drawable.ic_constellation_5, R.drawable.ic_constellation_6, R.drawable.ic_constellation_7, R.drawable.ic_constellation_8, R.drawable.ic_constellation_9, R.drawable.ic_constellation_10, R.drawable.ic_constellation_11, R.drawable.ic_constellation_12}[id];
        } catch (Exception e) {
            i = R.drawable.ic_constellation_0;
        }
        return i;
    }

    public final List<String> getCodes() {
        return codes;
    }

    public final Map<String, String> getNameMap() {
        return nameMap;
    }
}
