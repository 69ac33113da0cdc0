package reporter;

import android.content.Context;

/**
 * Price classes of an impression (price in cents per mille): the rate unit is the price band
 * (0 none, 1 below 1 yuan, 2 below 5, 3 from 5), the type value whether it was paid at all.
 */
public final class AdPriceUtil {
    public static int getAdRateUnit(Context context, int price) {
        if (price <= 0) {
            return 0;
        }
        if (price < 100) {
            return 1;
        }
        return price < 500 ? 2 : 3;
    }

    public static int getAdTypeValue(Context context, int price) {
        return price > 0 ? 1 : 0;
    }
}
