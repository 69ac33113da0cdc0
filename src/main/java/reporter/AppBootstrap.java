package reporter;

import com.talvenix.un7z.LoadLibraryHelper;

/**
 * The last step of the function task: loads the native 7z library that unpacks the downloaded
 * reporter models.
 */
public final class AppBootstrap {
    private AppBootstrap() {
    }

    public static void init() {
        LoadLibraryHelper.INSTANCE.load(AppContextHolder.getContext());
    }
}
