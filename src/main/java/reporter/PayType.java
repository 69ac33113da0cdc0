/*
 * Immutable value holding a payment method's ID, a resource ID and its display name. Equality,
 * hash code and string form all use the three fields. Two instances with the same three values are
 * equal and hash alike, so they work as map keys or set members.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;

public final class PayType {
   private final int type;                //支付方式对应的ID
   private final int resId;               // 对应的资源id
   private final String payTypeStr;    // 支付方式的名称


    public PayType(int type, int resId, String payTypeStr) {
        // Rejects a null name with an exception, which also keeps hashCode from dereferencing
        // null.
        Intrinsics.checkParameterIsNotNull(payTypeStr, "payTypeStr");
        this.type = type;
        this.resId = resId;
        this.payTypeStr = payTypeStr;
    }

    public final int getType() {
        return this.type;
    }

    public final int getResId() {
        return this.resId;
    }

    public final String getPayTypeStr() {
        return this.payTypeStr;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayType)) {
            return false;
        }
        PayType payType = (PayType) obj;
        if (this.type != payType.type) {
            return false;
        }
        if (this.resId != payType.resId) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.payTypeStr, (Object) payType.payTypeStr)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31: type 2, resId 5 and name hash h give
        // (2*31+5)*31+h = 2077+h, and int overflow wraps.
        return (((this.type * 31) + this.resId) * 31) + this.payTypeStr.hashCode();
    }

    @Override
    public String toString() {
        return "PayType(type=" + this.type + ", resId=" + this.resId + ", payTypeStr=" + this.payTypeStr + ')';
    }
}
