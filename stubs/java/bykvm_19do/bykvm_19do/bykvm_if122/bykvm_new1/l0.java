// Stand-in for an internal class of the GroMore mediation SDK (obfuscated name, not served): c() is the channel the SDK was given.
package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_new1;

import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;

public class l0 {
    public static String c() {
        return GMConfigUserInfoForSegment.lastChannel();
    }
}
