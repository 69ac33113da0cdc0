/*
 * Reads and writes a single boolean flag through PrefsBridge, using the shared application context
 * from AppContextHolder.
 */
package reporter;

public class AgreementPrefs {
    public static boolean isAgreed() {
        return PrefsBridge.getBoolean3(AppContextHolder.getContext(), "hulk_sp_file", "p_a_t", true);
    }

    public static void setAgreed(boolean v) {
        PrefsBridge.putBooleanValue(AppContextHolder.getContext(), "hulk_sp_file",  "p_a_t", v);
    }
}
