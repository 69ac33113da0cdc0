/*
 * Singleton holding three numeric settings with setters, plus check methods that only test their
 * first argument for null.
 */
package reporter;

public final class SdkConfig {
    public static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    /**
     * Static, so the value is shared however the singleton is reached; it stays 0 until set.
     */
    private static int intSetting;

    private static long longSettingOne;

    private static long longSettingTwo;

    public final void setIntSetting(int value) {
        intSetting = value;
    }

    public final void setLongSettingOne(long value) {
        longSettingOne = value;
    }

    public final void setLongSettingTwo(long value) {
        longSettingTwo = value;
    }

    /**
     * Throws through NullChecks when name is null; nothing else happens.
     */
    public final void checkName(String name) {
        NullChecks.checkParameterNotNull(name, "name");

    }

    public final void checkType(String type, String value) {
        NullChecks.checkParameterNotNull(type, "type");

    }

    /**
     * Only name is checked; the other four arguments may be null.
     */
    public final void checkNameArgs(
            String name, String id, String from, String value, String other) {
        NullChecks.checkParameterNotNull(name, "name");

    }
}
