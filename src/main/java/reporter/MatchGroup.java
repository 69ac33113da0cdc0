/*
 * An immutable pair of matched text and its index range. Equality, hash and string form all come
 * from both fields, so two groups are equal only when both the text and the range match.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class MatchGroup {
    private final String value;
    private final IntRange range;

    public MatchGroup(String str, IntRange textRange) {
        // Both parameters are checked and throw on null, so hashCode and toString can read the
        // fields without null checks.
        Intrinsics.checkNotNullParameter(str, "value");
        Intrinsics.checkNotNullParameter(textRange, "range");
        this.value = str;
        this.range = textRange;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup)) {
            return false;
        }
        MatchGroup matchGroup = (MatchGroup) obj;
        if (!Intrinsics.areEqual((Object) this.value, (Object) matchGroup.value)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.range, (Object) matchGroup.range)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.value;
        // Multiplies the text's hash by 31 before adding the range hash, so swapping hash
        // contributions between the fields gives a different result.
        return str.hashCode() * 31 + this.range.hashCode();
    }

    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
