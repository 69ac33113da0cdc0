/*
 * Sets up the Tinker hot-patch framework for an application and passes received patch files to it.
 * build assembles a Tinker instance from the ApplicationLike flags and the given reporters and
 * listener, then registers it globally and installs it. install looks that instance up by context
 * and hands a local patch path to its patch listener.
 */
package reporter;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.Tinker;

public class TinkerHelper {

    /**
     * Publishes the manager with setInstance before installing Tinker. install() reaches the
     * manager through Tinker.with, so build should run first.
     */
    public static Tinker build(ApplicationLike applicationLike, LoadReporter downloadCallback, PatchListener patchListener, PatchReporter resultCallback, Class<? extends AbstractResultService> resultServiceClass, AbstractPatch actionChecker) {
        // The load reporter, patch reporter and listener come from the arguments, while the Tinker
        // flags and the load-verify flag come from applicationLike.
        Tinker installer = new Tinker.Builder(applicationLike.getApplication())
                .tinkerFlags(applicationLike.getTinkerFlags())
                .loadReport(downloadCallback)
                .patchReporter(resultCallback)
                .listener(patchListener)
                .tinkerLoadVerifyFlag(applicationLike.getTinkerLoadVerifyFlag())
                .build();
        Tinker.create(installer);
        // Installs with the application's result intent, the result service class, and the patch
        // processor passed as actionChecker.
        installer.install(applicationLike.getTinkerResultIntent(), resultServiceClass, actionChecker);
        return installer;
    }

    public static void install(Context context, String patchLocalPath) {
        // Patch handling starts through the listener registered in build, and the path is passed
        // through unchanged.
        Tinker.with(context).getPatchListener().onPatchReceived(patchLocalPath);
    }
}
