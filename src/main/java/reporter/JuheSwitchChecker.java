/*
 * True only when the remote switch value, read after ensureInit and falling back to another remote
 * int defaulting to 0, equals 1 and the global switch is on.
 */
package reporter;

public class JuheSwitchChecker {
    public static boolean isEnabled() {
        AppContextHolder.ensureInit();
        int juheSwitch = RemoteText.getConfigInt("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", RemoteText.getInt(SwitchKey.SWITCH_JUHE_TOTAL_CONTROL, 0));
        boolean globalSwitch = AppContextHolder.isGlobalSwitchOn();
        return juheSwitch == 1 && globalSwitch;
    }
}
