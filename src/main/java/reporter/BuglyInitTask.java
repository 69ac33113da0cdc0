package reporter;

import android.content.Context;

/**
 * The Bugly-style upgrade support: starts the hot-patch check (tinker.prop, then the patch download).
 */
public final class BuglyInitTask extends InitTask {

    @Override
    public String getName() {
        return "Bugly";
    }

    @Override
    public Class<? extends InitTask>[] getDependencies() {
        return new Class[]{OdinInitTask.class};
    }

    @Override
    public void init(Context context) {
        PatchManager.startPatchCheck();
    }
}
