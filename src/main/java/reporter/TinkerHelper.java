package reporter;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerHelper {

    /**
     * Publishes the manager with setInstance before installing Tinker. install() reaches the
     * manager through PatchManager.with, so build should run first.
     */
    public static PatchManager build(ApplicationLike applicationLike, DownloadCallback downloadCallback, PatchResultListener patchListener, ResultCallback resultCallback, Class<? extends ResultService> resultServiceClass, ActionChecker actionChecker) {
        PatchManager installer = new PatchManager.Builder(applicationLike.getApplication())
                .tinkerFlags(applicationLike.getTinkerFlags())
                .downloadCallback(downloadCallback)
                .resultCallback(resultCallback)
                .patchResultListener(patchListener)
                .loadVerifyFlag(applicationLike.getTinkerLoadVerifyFlag())
                .build();
        PatchManager.setInstance(installer);
        installer.installTinker(applicationLike.getTinkerResultIntent(), resultServiceClass, actionChecker);
        return installer;
    }

    public static void install(Context context, String patchLocalPath) {
        // Hands a local patch file path to the patch receiver for upgrade.
        PatchManager.with(context).getPatchReceiver().onReceiveUpgradePatch(patchLocalPath);
    }
}
