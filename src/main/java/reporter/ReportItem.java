/*
 * Carries one report entry (id, name, timestamp) between Android components as a Parcelable and
 * can serialize it to a FlatBuffers entry. The creator rebuilds an item from a parcel read in the
 * same field order that writeToParcel writes. isValid rejects negative ids and null or empty
 * names.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

public class ReportItem implements Parcelable {
    public static final Parcelable.Creator<ReportItem> CREATOR = new Parcelable.Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public ReportItem[] newArray(int i) {
            return createArray(i);
        }

        public ReportItem create(Parcel r3) {
            return new ReportItem(r3);
        }

        public ReportItem[] createArray(int i) {
            return new ReportItem[i];
        }
    };
    private int id;
    private String name;
    private long timestamp;

    /**
     * Must read id, name and timestamp in the same order writeToParcel writes them, or the fields
     * shift.
     */
    protected ReportItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.timestamp = in.readLong();
    }

    /**
     * Example: id 0 with name "a" is valid, while id -1 or an empty name is not.
     */
    public boolean isValid() {
        if (this.id < 0) {
            return false;
        }
        return !TextUtils.isEmpty(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.timestamp);
    }

    /**
     * Returns the finished builder; its buffer holds one entry as the root object.
     */
    public FlatBufferBuilder toFlatBuffer() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // The name string is built before the entry object is opened. The time written is the
        // stored timestamp.
        int offset = ReportEntry.createReportEntry(builder, this.id, BufferHelper.createString(builder, this.name), this.timestamp);
        builder.finish(offset);
        return builder;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
