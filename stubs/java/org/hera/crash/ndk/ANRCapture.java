// Stand-in for the hera crash SDK's native ANR capture (org.hera.crash.ndk, not served): there is
// no native library here, so nativeInit only logs that capture was asked for.
package org.hera.crash.ndk;

import android.util.Log;

public final class ANRCapture {
    private ANRCapture() {
    }

    public static void nativeInit() {
        Log.i("hera.anr", "native ANR capture requested (no native library in this build)");
    }
}
