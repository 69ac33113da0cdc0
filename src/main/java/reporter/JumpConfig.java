/*
 * Carries a target component and its extras bundle through a Parcel, so it can travel inside an
 * Intent or Bundle; CREATOR rebuilds it by reading the fields back in the order writeToParcel
 * wrote them.
 */
package reporter;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the account chooser goes after sign-in: a component and its extras.
 */
public class JumpConfig implements Parcelable {
    public static final JumpConfig EMPTY = new JumpConfig(null, null);

    public final ComponentName component;
    public final Bundle extras;

    public JumpConfig(ComponentName component, Bundle extras) {
        this.component = component;
        this.extras = extras;
    }

    protected JumpConfig(Parcel in) {
        // Reads must follow the write order of writeToParcel, component first and extras second,
        // or the bundle would be parsed from the wrong bytes.
        component = in.readParcelable(ComponentName.class.getClassLoader());
        extras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(component, flags);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JumpConfig> CREATOR = new Creator<JumpConfig>() {
        @Override
        public JumpConfig createFromParcel(Parcel in) {
            return new JumpConfig(in);
        }

        @Override
        public JumpConfig[] newArray(int size) {
            return new JumpConfig[size];
        }
    };
}
