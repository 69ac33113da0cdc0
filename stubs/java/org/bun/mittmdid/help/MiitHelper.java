// Stand-in for the MSA OAID helper (org.bun.mittmdid, not served): there is no device OAID
// service here, so getOAID reports no id unless the system property "stubs.oaid" gives one.
package org.bun.mittmdid.help;

public final class MiitHelper {
    private MiitHelper() {
    }

    public static String getOAID() {
        return System.getProperty("stubs.oaid", "");
    }
}
