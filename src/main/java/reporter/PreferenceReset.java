package reporter;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public final class PreferenceReset {
    private static String currentProcessName;

    private PreferenceReset() {
    }

    public static String getCurrentProcessName() {
        if (currentProcessName == null) {
            currentProcessName = android.os.Build.VERSION.SDK_INT >= 28 ? android.app.Application.getProcessName()
                    : ShareTinkerInternals.getProcessName(AppContextHolder.getContext());
        }
        return currentProcessName;
    }

    /**
     * Drops what this class keeps, so the process name is read again on the next call
     * (NetworkManager.init).
     */
    public static void reset() {
        currentProcessName = null;
    }

    /**
     * The id of this process for the crash SDK: its name.
     */
    public static String getId() {
        return getCurrentProcessName();
    }

    /**
     * The package the SDKs run for: the app's own.
     */
    public static String getTargetPackage() {
        return AppContextHolder.getContext().getPackageName();
    }
}
