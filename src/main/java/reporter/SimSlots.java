/*
 * Reads the number of SIM slots at construction and, on multi-slot devices, the per-slot device
 * ids from TelephonyManager. The count comes from getPhoneCount on API 23 and up, or from the
 * maximum active subscription count below that; getDeviceIds relies on that cached phoneCount.
 */
package reporter;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SimSlots {
    private final TelephonyManager telephonyManager;
    public final int phoneCount;

    public SimSlots(Context context) {
        // "phone" is the telephony system service name.
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (Build.VERSION.SDK_INT >= 23) {
            this.phoneCount = this.telephonyManager.getPhoneCount();
        } else {
            int count;
            try {
                // An Error here, such as the method missing on an older platform, leaves the count
                // at -1, which isMultiSim treats as not multi-SIM.
                count = SubscriptionManager.from(context).getActiveSubscriptionInfoCountMax();
            } catch (Error e) {
                count = -1;
            }

            this.phoneCount = count;
        }

    }

    public final boolean isMultiSim() {
        return this.phoneCount > 1;
    }

    public final List<String> getDeviceIds() {
        // Counts of one, zero or -1 return null rather than an empty list.
        if (this.phoneCount > 1) {
            List<String> ids = new ArrayList<>(this.phoneCount);
            if (Build.VERSION.SDK_INT >= 23) {
                for (int slot = 0; slot < this.phoneCount; ++slot) {
                    // Entries may be null when the platform has no id for a slot.
                    ids.add(this.telephonyManager.getDeviceId(slot));
                }
            } else {
                // API 23 以前 getDeviceId(int) 未公开，通过反射调用
                try {
                    // If reflection throws, the ids gathered so far are returned, possibly an
                    // empty list.
                    Method method = TelephonyManager.class.getMethod("getDeviceId", Integer.TYPE);
                    for (int slot = 0; slot < this.phoneCount; ++slot) {
                        ids.add((String) method.invoke(this.telephonyManager, slot));
                    }
                } catch (Exception e) {
                }
            }

            return ids;
        } else {
            return null;
        }
    }
}
