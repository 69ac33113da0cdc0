/*
 * Carries one goods item between components as a Parcelable. The constructor or CREATOR fills nine
 * fields that never change afterwards, and the getters expose them. writeToParcel flattens the
 * fields in the same fixed order that CREATOR reads them back.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods item of an equity, as the rights server lists it. name is the equity it unlocks
 * ("Group", "Last", "CycleSign" or a reporter's model name), type the equity type, goodType the
 * cycle ("three", "month") and tag a marker; only goods without a tag are offered by default.
 */
public final class Goods implements Parcelable {
    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel parcel) {
            // Reads the eight strings in exactly the order writeToParcel writes them (id, name,
            // price, type, goodType, tag, startPrice, redPacketAmount), then extra; changing one
            // side without the other mixes up fields. Null strings survive the trip. The
            // GoodsExtra class loader lets the nested Parcelable be recreated.
            return new Goods(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    (GoodsExtra) parcel.readParcelable(GoodsExtra.class.getClassLoader()));
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    private final String id;
    private final String name;
    private final String price;
    private final String type;
    private final String goodType;
    private final String tag;
    private final String startPrice;
    private final String redPacketAmount;
    private final GoodsExtra extra;

    public Goods(String id, String name, String price, String type, String goodType, String tag,
                 String startPrice, String redPacketAmount, GoodsExtra extra) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.type = type;
        this.goodType = goodType;
        this.tag = tag;
        this.startPrice = startPrice;
        this.redPacketAmount = redPacketAmount;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getGoodType() {
        return goodType;
    }

    public String getTag() {
        return tag;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public GoodsExtra getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(price);
        out.writeString(type);
        out.writeString(goodType);
        out.writeString(tag);
        out.writeString(startPrice);
        out.writeString(redPacketAmount);
        // extra goes last and may be null; writeParcelable then writes a null marker, which
        // readParcelable turns back into null.
        out.writeParcelable(extra, flags);
    }

    @Override
    public String toString() {
        // Only the first five fields are shown; tag, startPrice, redPacketAmount and extra are
        // left out of the text.
        return "Goods(id=" + id + ", name=" + name + ", price=" + price + ", type=" + type + ", goodType=" + goodType + ")";
    }
}
