/*
 * Registers a startup task that starts push setup on an IO coroutine, and only in the main
 * process. The task reports itself as asynchronous, declares no dependencies and ignores attach.
 */
package reporter

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitPushTask : InitTask() {

    override fun onAttach(context: Context?) {
        // ignore
    }

    override fun isAsync(): Boolean {
        return true
    }

    override fun getName(): String {
        return "JPush"
    }

    override fun dependencies(): Array<Class<out InitTask>> {
        return arrayOf()
    }

    override fun onExecuteOnUIThreadAsStep1(context: Context?) {
        // Other processes return here, so the IO setup below runs only in the main process.
        if (AppContextHolder.isMainProcess().not()) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            Logger.log("InitPushTask: init push")
            AppInfoHolder.init(100324, 34411, 332)
        }
    }
}
