/*
 * Holds the fields an upload needs and carries them across a Parcel, writing seven strings and
 * then the report in a fixed order.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the upload service needs: the endpoint (token), the report and the fields sent with it.
 */
public class UploadBean implements Parcelable {
    public String token;
    public String channel;
    public String level;
    public String flavor;
    public String retryCount;
    public String platform;
    public String signature;
    public CrashReport report;

    public UploadBean() {
    }

    /**
     * The reads must keep exactly the order of writeToParcel; any change on one side shifts every
     * field after it.
     */
    protected UploadBean(Parcel in) {
        token = in.readString();
        channel = in.readString();
        level = in.readString();
        flavor = in.readString();
        retryCount = in.readString();
        platform = in.readString();
        signature = in.readString();
        // The report is read with CrashReport's class loader so its own CREATOR can be found.
        report = in.readParcelable(CrashReport.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(channel);
        dest.writeString(level);
        dest.writeString(flavor);
        dest.writeString(retryCount);
        dest.writeString(platform);
        dest.writeString(signature);
        dest.writeParcelable(report, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild UploadBean objects, and arrays of them, from a Parcel.
     */
    public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
        @Override
        public UploadBean createFromParcel(Parcel in) {
            return new UploadBean(in);
        }

        @Override
        public UploadBean[] newArray(int size) {
            return new UploadBean[size];
        }
    };
}
