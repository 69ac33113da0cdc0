package reporter;

/**
 * Integer values of the property files (remote config, else the shipped defaults).
 */
public final class RemoteText {
    public static int getConfigInt(String file, String key, int def) {
        try {
            return Integer.parseInt(AppContextHolder.getProperty(file, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A local switch value (switch.prop). */
    public static int getInt(SwitchKey key, int def) {
        return getConfigInt("switch.prop", key.key, def);
    }
}
