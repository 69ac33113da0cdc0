package reporter;

/**
 * Keys of the local switches (switch.prop) that back the remote ones.
 */
public enum SwitchKey {
    SWITCH_JUHE_TOTAL_CONTROL("juhe_total_controll_switch");

    public final String key;

    SwitchKey(String key) {
        this.key = key;
    }
}
