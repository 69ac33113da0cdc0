/*
 * Wraps one IBinder as a Parcelable so it can travel inside a Bundle. writeToParcel and CREATOR
 * must stay in step: each writes or reads exactly one strong binder.
 */
package reporter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a binder in a Bundle where Bundle.putBinder is not available.
 */
public class BinderHolder implements Parcelable {
    public IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    /**
     * Parcelable requires this public static CREATOR field, and the Parcel machinery looks it up
     * to rebuild the holder.
     */
    public static final Creator<BinderHolder> CREATOR = new Creator<BinderHolder>() {
        @Override
        public BinderHolder createFromParcel(Parcel in) {
            return new BinderHolder(in.readStrongBinder());
        }

        @Override
        public BinderHolder[] newArray(int size) {
            return new BinderHolder[size];
        }
    };
}
