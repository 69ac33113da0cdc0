/*
 * Exposes build-time SDK constants: a numeric version, a channel string and a mutable enabled
 * flag.
 */
package reporter;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_new1.l0;

public class SdkInfo {
    public static final int version = parseVersion();
    public static final String channel = l0.c();
    public static boolean enabled = true;

    // "3.6.0.1" -> 3601
    private static int parseVersion() {
        return Integer.parseInt("3.6.0.1".replace(".", ""));
    }
}
