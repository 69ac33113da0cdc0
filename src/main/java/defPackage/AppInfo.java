package defPackage;

import android.content.Context;

/**
 * The authority of the app's binder provider (BinderProvider).
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".binder";
    }
}
