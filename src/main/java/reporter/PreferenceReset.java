package reporter;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public final class PreferenceReset {
    private static String currentProcessName;

    private PreferenceReset() {
    }

    public static String getCurrentProcessName() {
        if (currentProcessName == null) {
            currentProcessName = ShareTinkerInternals.getProcessName(AppContextHolder.getContext());
        }
        return currentProcessName;
    }
}
