/*
 * Wraps a flow so that exceptions thrown upstream go to a handler, while exceptions from the
 * downstream collector and cancellation of the collecting coroutine keep propagating. catchFlow's
 * collect calls catchImpl. catchImpl collects the source through a wrapping collector that records
 * any exception the downstream emit throws. It returns null on normal completion, or the upstream
 * throwable, which then runs action with the original collector so the handler can emit fallback
 * values or rethrow.
 */
@file:OptIn(ExperimentalTypeInference::class)

package reporter

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 捕获上游 Flow（操作符链上游）的异常，捕获到异常后交给 [action] 处理。下游抛出的异常不会被捕获，会继续向外抛出。
 */
internal fun <T> Flow<T>.catchFlow(@BuilderInference action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        catchImpl(this@catchFlow, collector)?.let {
            action.invoke(collector, it)
        }
    }
}

@Suppress("DEPRECATION")
@PublishedApi
internal suspend fun <T> catchImpl(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
    // Shared by the wrapping collector and the outer catch, and set only when the downstream emit
    // throws, so the catch can tell which side the exception came from.
    var fromDownstream: Throwable? = null
    return try {
        flow.collect(object : FlowCollector<T> {

            override suspend fun emit(value: T) {
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    // 记录下游抛出的异常
                    fromDownstream = e
                    // Rethrown so the upstream stops producing and the exception reaches the outer
                    // catch.
                    throw e
                }
            }
        })
        null
    } catch (e: Throwable) {
        // 下游异常或当前协程的取消异常继续抛出，其余异常返回给调用方
        if (e.isSameExceptionAs(fromDownstream) || e.isCancellationCause(coroutineContext)) {
            // Cancellation of the collecting coroutine must not be swallowed, or the caller's
            // cancellation would be turned into a handled error.
            throw e
        }
        e
    }
}

@OptIn(InternalCoroutinesApi::class)
private fun Throwable.isCancellationCause(context: CoroutineContext): Boolean {
    val job = context[Job]
    // Without a Job, or while the job is still active, no exception counts as cancellation.
    if (job != null && job.isCancelled) {
        return isSameExceptionAs(job.getCancellationException())
    }
    return false
}

private fun Throwable.isSameExceptionAs(other: Throwable?): Boolean {
    if (other == null) {
        return false
    }
    // Both sides go through ROBBO.QOQ only when DebugConfig2.isStackTraceRecoveryEnabled() is
    // true, and then are compared with ==.
    return (if (DebugConfig2.isStackTraceRecoveryEnabled()) ROBBO.QOQ(other) else other) == (if (DebugConfig2.isStackTraceRecoveryEnabled()) ROBBO.QOQ(this) else this)
}
