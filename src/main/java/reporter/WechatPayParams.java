/*
 * Holds the ten string parameters of a WeChat payment request as an immutable value with
 * field-wise equality. The main constructor passes every argument to ParamChecks.checkNotNull,
 * labelled with its name, before storing it. The no-argument constructor goes through the masked
 * constructor, which swaps in empty strings for the selected arguments and then delegates to the
 * main one. equals, hashCode and toString all cover all ten fields.
 */
package reporter;

public final class WechatPayParams {
    /**
     * All fields are final and are assigned only in the main constructor; only four of them have
     * getters.
     */
    private final String wechatId;
    private final String wechatSecret;
    private final String partnerId;
    private final String prepayId;
    private final String packageValue;
    private final String nonceStr;
    private final String timeStamp;
    private final String sign;
    private final String signType;
    private final String extData;

    public final String getWechatId() {
        return this.wechatId;
    }

    public final String getWechatSecret() {
        return this.wechatSecret;
    }

    public final String getPartnerId() {
        return this.partnerId;
    }

    public final String getPrepayId() {
        return this.prepayId;
    }


    public WechatPayParams(String wechatId,
                           String wechatSecret,
                           String partnerId,
                           String prepayId,
                           String packageValue,
                           String nonceStr,
                           String timeStamp,
                           String sign,
                           String signType,
                           String extData) {
        super();
        ParamChecks.checkNotNull(wechatId, "wechatId");
        ParamChecks.checkNotNull(wechatSecret, "wechatSecret");
        ParamChecks.checkNotNull(partnerId, "partnerId");
        ParamChecks.checkNotNull(prepayId, "prepayId");
        ParamChecks.checkNotNull(packageValue, "packageValue");
        ParamChecks.checkNotNull(nonceStr, "nonceStr");
        ParamChecks.checkNotNull(timeStamp, "timeStamp");
        ParamChecks.checkNotNull(sign, "sign");
        ParamChecks.checkNotNull(signType, "signType");
        ParamChecks.checkNotNull(extData, "extData");
        // Assignment follows all ten checks, so no field is stored until every argument has been
        // checked.
        this.wechatId = wechatId;
        this.wechatSecret = wechatSecret;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }

    public WechatPayParams() {
        // Mask 1023 is 2^10 - 1, with all ten low bits set, so every field becomes an empty
        // string; the null marker is never read.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    // Each set bit in mask replaces the matching argument with an empty string.
    public WechatPayParams(String wechatId,
                           String wechatSecret,
                           String partnerId,
                           String prepayId,
                           String packageValue,
                           String nonceStr,
                           String timeStamp,
                           String sign,
                           String signType,
                           String extData, int mask, ConstructorMarker marker) {
        // Bit n stands for the (n+1)th argument: mask 5, binary 101, blanks wechatId and partnerId
        // and passes the other eight arguments through unchanged.
        this((mask & 1) != 0 ? "" : wechatId,
                (mask & 2) != 0 ? "" : wechatSecret,
                (mask & 4) != 0 ? "" : partnerId,
                (mask & 8) != 0 ? "" : prepayId,
                (mask & 16) != 0 ? "" : packageValue,
                (mask & 32) != 0 ? "" : nonceStr,
                (mask & 64) != 0 ? "" :
                timeStamp,
                (mask & 128) != 0 ? "" : sign,
                (mask & 256) != 0 ? "" : signType,
                (mask & 512) != 0 ? "" : extData);
    }


    @Override
    public boolean equals(Object other) {
        // The identity check comes first. Otherwise the other object must be a WechatPayParams
        // whose ten fields each compare equal through ParamChecks.areEqual, in declaration order,
        // stopping at the first mismatch.
        if (this == other) {
            return true;
        } else {
            if (other instanceof WechatPayParams) {
                if (ParamChecks.areEqual(this.wechatId, ((WechatPayParams) other).wechatId)) {
                    if (ParamChecks.areEqual(this.wechatSecret, ((WechatPayParams) other).wechatSecret)) {
                        if (ParamChecks.areEqual(this.partnerId, ((WechatPayParams) other).partnerId)) {
                            if (ParamChecks.areEqual(this.prepayId, ((WechatPayParams) other).prepayId)) {
                                if (ParamChecks.areEqual(this.packageValue, ((WechatPayParams) other).packageValue)) {
                                    if (ParamChecks.areEqual(this.nonceStr, ((WechatPayParams) other).nonceStr)) {
                                        if (ParamChecks.areEqual(this.timeStamp, ((WechatPayParams) other).timeStamp)) {
                                            if (ParamChecks.areEqual(this.sign, ((WechatPayParams) other).sign)) {
                                                if (ParamChecks.areEqual(this.signType, ((WechatPayParams) other).signType)) {
                                                    if (ParamChecks.areEqual(this.extData, ((WechatPayParams) other).extData)) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields as equals, in the same order, with multiplier 31, so swapping
        // the values of two fields changes the hash. It calls hashCode on each field directly, so
        // every field must be non-null.
        int result = this.wechatId.hashCode();
        result = result * 31 + this.wechatSecret.hashCode();
        result = result * 31 + this.partnerId.hashCode();
        result = result * 31 + this.prepayId.hashCode();
        result = result * 31 + this.packageValue.hashCode();
        result = result * 31 + this.nonceStr.hashCode();
        result = result * 31 + this.timeStamp.hashCode();
        result = result * 31 + this.sign.hashCode();
        result = result * 31 + this.signType.hashCode();
        result = result * 31 + this.extData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, wechatSecret and sign included, under the label WechatPayRes.
        return "WechatPayRes(wechatId=" + this.wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ')';
    }
}
