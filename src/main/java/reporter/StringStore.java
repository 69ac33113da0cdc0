/*
 * Singleton that keeps three app-wide strings in static fields, all starting empty. The setters
 * reject null through Kotlin's parameter check, so the getters never return null.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;

public final class StringStore {
    public static final StringStore INSTANCE = new StringStore();
    private static String appId = "";
    private static String appKey = "";
    private static String channel = "";

    private StringStore() {
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        appId = value;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAppKey(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        appKey = value;
    }

    public final void setChannel(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        channel = value;
    }

    public final String getChannel() {
        return channel;
    }
}
