/*
 * Runs block over and over on the main or IO dispatcher, with a fixed delay between runs, until
 * block returns false or stop is called. Polling starts during construction: init starts a
 * coroutine in its own MainScope, can run block once right away, and then loops delay-then-run
 * while running is true. The volatile running flag is shared by the loop and stop. Either side
 * clearing it ends the loop, and stop also cancels the scope and drops it.
 */
package reporter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PollingTask(
    useMainDispatcher: Boolean,
    runImmediately: Boolean,
    interval: Long,
    block: () -> Boolean,
) {
    @Volatile
    var running: Boolean = true
        private set

    /**
     * Scope that owns the polling coroutine; stop sets it to null, so the cancel happens only
     * once.
     */
    private var job: CoroutineScope? = MainScope()

    init {
        val dispatcher: CoroutineDispatcher = if (useMainDispatcher) {
            // With immediate, block runs without a re-dispatch when the caller is already on the
            // main thread.
            Dispatchers.Main.immediate
        } else {
            Dispatchers.IO
        }
        val scope = job
        if (scope != null) {
            scope.async {
                if (running && runImmediately) {
                    val shouldContinue = withContext(dispatcher) {
                        block.invoke()
                    }
                    if (!shouldContinue) {
                        // block 返回 false 时取消当前协程
                        running = false
                        // Cancels this async coroutine, so the next suspension throws; running is
                        // already false, so the loop would end anyway.
                        cancel()
                    }
                }
                do {
                    if (!running) break
                    // With interval 1000 and runImmediately true, block runs at about 0, 1000 and
                    // 2000 ms, plus the time each run of block takes.
                    delay(interval)
                    // Checked again after the delay because stop may have been called during the
                    // wait.
                    if (running) {
                        val shouldContinue = withContext(dispatcher) {
                            block.invoke()
                        }
                        if (!shouldContinue) {
                            running = false
                            cancel()
                        }
                    }
                } while (running)
            }
        }
    }

    fun stop() {
        running = false
        job?.cancel()
        job = null
    }
}
