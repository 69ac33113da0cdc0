package reporter;

import com.britetia.weatherprojects.network.base.ForecastBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * A new list of the items, in order.
     */
    public static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The forecast whose date ("yyyy-MM-dd ...") is today, or null.
     */
    public static ForecastBean todayItem(List<ForecastBean> forecast) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (ForecastBean item : forecast) {
            if (item != null && item.getDate().startsWith(today)) {
                return item;
            }
        }
        return null;
    }
}
