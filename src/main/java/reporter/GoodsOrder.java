/*
 * Immutable record of one purchased goods order that can be passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must write and read the nine fields in the same order and
 * with the same types. equals, hashCode and toString each cover all nine fields. Only five fields
 * have getters, so userId, orderStatus, startTime and endTime are reachable only through these
 * methods and the parcel.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoodsOrder implements Parcelable {
    public static final Parcelable.Creator<GoodsOrder> CREATOR = new Parcelable.Creator<GoodsOrder>() {
        @Override
        public GoodsOrder createFromParcel(Parcel parcel) {
            ORDQBB.PDBPBQBB(parcel, "parcel");
            // Argument order mirrors writeToParcel: two strings, an int, three longs, then three
            // strings; reordering either side mixes up fields or breaks the read.
            return new GoodsOrder(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public GoodsOrder[] newArray(int size) {
            return new GoodsOrder[size];
        }
    };
    private final long endTime;
    private final String goodsName;
    private final String orderId;
    private final int orderStatus;
    private final long payTime;
    private final long startTime;
    private final String userId;
    private final String channelId;
    private final String price;

    public final String getOrderId() {
        return this.orderId;
    }

    public final long getPayTime() {
        return this.payTime;
    }

    public final String getGoodsName() {
        return this.goodsName;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getPrice() {
        return this.price;
    }

    public int describeContents() {
        // Zero declares that the parcelled contents carry no file descriptors.
        return 0;
    }

    public GoodsOrder(String userId, String orderId, int orderStatus, long payTime, long startTime, long endTime, String goodsName, String channelId, String price) {
        // Each string argument is passed with its parameter name to ORDQBB.PDBPBQBB before any
        // field is set; the int and long values are not checked.
        ORDQBB.PDBPBQBB(userId, "userId");
        ORDQBB.PDBPBQBB(orderId, "orderId");
        ORDQBB.PDBPBQBB(goodsName, "goodsName");
        ORDQBB.PDBPBQBB(channelId, "channelId");
        ORDQBB.PDBPBQBB(price, "price");
        this.userId = userId;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.payTime = payTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.goodsName = goodsName;
        this.channelId = channelId;
        this.price = price;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GoodsOrder)) {
            return false;
        }
        GoodsOrder goodsOrder = (GoodsOrder) other;
        // Fields are checked one at a time and the first mismatch returns false; strings go
        // through ORDQBB.DOBQPOR and numbers through !=.
        if (!ORDQBB.DOBQPOR(this.userId, goodsOrder.userId)) {
            return false;
        }
        if (!ORDQBB.DOBQPOR(this.orderId, goodsOrder.orderId)) {
            return false;
        }
        if (this.orderStatus != goodsOrder.orderStatus) {
            return false;
        }
        if (this.payTime != goodsOrder.payTime) {
            return false;
        }
        if (this.startTime != goodsOrder.startTime) {
            return false;
        }
        if (this.endTime != goodsOrder.endTime) {
            return false;
        }
        if (!ORDQBB.DOBQPOR(this.goodsName, goodsOrder.goodsName)) {
            return false;
        }
        if (!ORDQBB.DOBQPOR(this.channelId, goodsOrder.channelId)) {
            return false;
        }
        return ORDQBB.DOBQPOR(this.price, goodsOrder.price);
    }

    public int hashCode() {
        // A 31-multiplier hash over the same nine fields that equals checks, with int overflow
        // wrapping silently; for example, with userId hash 1, orderId hash 2 and orderStatus 3,
        // the first steps give (1*31+2)*31+3 = 1026 before the longs are folded in through
        // Long.hashCode.
        return (((((((((((((((this.userId.hashCode() * 31) + this.orderId.hashCode()) * 31) + this.orderStatus) * 31) + Long.hashCode(this.payTime)) * 31) + Long.hashCode(this.startTime)) * 31) + Long.hashCode(this.endTime)) * 31) + this.goodsName.hashCode()) * 31) + this.channelId.hashCode()) * 31) + this.price.hashCode();
    }

    public String toString() {
        return "GoodsOrder(userId=" + this.userId + ", orderId=" + this.orderId + ", orderStatus=" + this.orderStatus + ", payTime=" + this.payTime + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", goodsName=" + this.goodsName + ", channelId=" + this.channelId + ", price=" + this.price + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        ORDQBB.PDBPBQBB(out, "out");
        out.writeString(this.userId);
        out.writeString(this.orderId);
        out.writeInt(this.orderStatus);
        out.writeLong(this.payTime);
        out.writeLong(this.startTime);
        out.writeLong(this.endTime);
        out.writeString(this.goodsName);
        out.writeString(this.channelId);
        out.writeString(this.price);
    }
}
