/*
 * Lists ad kinds, each paired with an integer code and a text name; getHulkAdTypeBy maps a code
 * back to its constant.
 */
package reporter;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;

public enum AdType2 {


    TYPE_UNKNOW(-1, "UNKNOW"),


    TYPE_NATIVE(0, "NATIVE"),


    TYPE_INTERSTITIAL(1, "INTERSTITIAL"),


    TYPE_BANNER_300X250(2, "BANNER_300X250"),


    TYPE_BANNER_320X50(3, "BANNER_320X50"),


    TYPE_SPLASH(4, "SPLASH"),


    TYPE_REWARD(5, "REWARD");

    public int mType;
    public String mValue;

    AdType2(int i, String str) {
        this.mType = i;
        this.mValue = str;
    }

    private static boolean matchesType(int i, AdType2 adType) {
        return adType.mType == i;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose mType equals i, as
     * a Guava Optional. For example, 4 gives TYPE_SPLASH, -1 gives a present TYPE_UNKNOW, and 7
     * gives absent.
     */
    public static Optional<AdType2> getHulkAdTypeBy(final int i) {
        return Iterables.tryFind(Arrays.asList(values()), new Predicate() {
            @Override
            // com.google.common.base.Predicate
            public final boolean apply(Object obj) {
                return matchesType(i, (AdType2) obj);
            }
        });
    }

    /**
     * Returns the constant name, such as "TYPE_NATIVE", not mValue.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
