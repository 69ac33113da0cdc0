package reporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as coroutineLaunch

/** Runs [block] in the presenter's main-thread scope; destroy() cancels it. */
fun BasePresenter.launch(block: suspend CoroutineScope.() -> Unit): Job =
    scope.coroutineLaunch(block = block)
