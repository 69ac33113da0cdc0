/*
 * Publishes a single dynamic launcher shortcut with id "open" that starts the app's own launch
 * activity, using the app's label and icon. build assembles the shortcut. create adds it only when
 * the app has no dynamic shortcuts yet. refresh rewrites an already published one with the current
 * label and icon.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import java.util.Collections;

/**
 * The app's dynamic launcher shortcut ("open"), made when the parameters allow shortcuts.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    private static ShortcutInfo build(Context context) {
        // If the package has no launch activity, there is no shortcut: build returns null, and
        // both create and refresh then do nothing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return null;
        }
        launch.setAction(Intent.ACTION_MAIN);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return new ShortcutInfo.Builder(context, "open")
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(launch)
                .build();
    }

    public static void create(Context context) {
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        ShortcutInfo info = build(context);
        // The empty check stops a repeated create from adding the shortcut twice. Any existing
        // dynamic shortcut, even one with another id, also blocks it.
        if (sm != null && info != null && sm.getDynamicShortcuts().isEmpty()) {
            sm.addDynamicShortcuts(Collections.singletonList(info));
        }
    }

    public static void refresh(Context context) {
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        ShortcutInfo info = build(context);
        if (sm != null && info != null) {
            // updateShortcuts only changes shortcuts already published under the same id, so
            // calling refresh before create publishes nothing.
            sm.updateShortcuts(Collections.singletonList(info));
        }
    }
}
