/*
 * Resumes a dispatched coroutine task in one of three ways: in place on the calling thread,
 * through its dispatcher, or on the thread's unconfined event loop. dispatchResume chooses the
 * path. resumeWithResult turns the task's stored state into a success or failure result and
 * resumes the delegate, optionally inside the continuation's thread context. executeUnconfined
 * runs a task and then drains queued unconfined work, while the mode predicates decide whether the
 * requested mode and the task's resumeMode match closely enough to dispatch.
 */
package reporter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class DispatchUtil {
    /**
     * Resumes in place for mode 4, for a delegate that is not a DispatchedContinuation, or when the
     * mode's reusability differs from the task's resumeMode. Otherwise it dispatches, or runs on
     * the unconfined loop when no dispatch is needed.
     */
    public static final <T> void dispatchResume(DispatchedTask<? super T> task, int mode) {
        boolean handled;
        Continuation<? super T> delegate;
        // With assertions enabled, mode -1 is rejected before anything resumes.
        if (DebugConfig2.isAssertionsEnabled() && mode == -1) {
            throw new AssertionError();
        }
        Continuation<? super T> delegate2 = task.getDelegate$kotlinx_coroutines_core();
        boolean resumeDirectly = false;
        if (mode == 4) {
            handled = true;
        } else {
            handled = false;
        }
        if (handled || !(delegate2 instanceof DispatchedContinuation)) {
            resumeDirectly = true;
        }
        // Example: mode 1 against a task resumeMode of 0 gives true versus false, so the task
        // resumes in place instead of being dispatched; modes 1 and 2 fall in the same group here.
        if (resumeDirectly || isReusableMode(mode) != isReusableMode(task.resumeMode)) {
            delegate = delegate2;
            resumeWithResult(task, delegate, handled);
            return;
        }
        CoroutineDispatcher dispatcher = ((DispatchedContinuation) delegate2).dispatcher;
        CoroutineContext context = delegate2.getContext();
        // When the dispatcher reports that no dispatch is needed, the task runs on this thread's
        // unconfined loop instead of being posted.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, (Runnable) task);
        } else {
            executeUnconfined(task);
        }
    }

    /**
     * The state is taken from the task once: an exceptional result becomes a failure Result, and
     * anything else becomes the task's successful value. With undispatched true the delegate is
     * cast to DispatchedContinuation, so callers must pass one in that case.
     */
    public static final <T> void resumeWithResult(DispatchedTask<? super T> task, Continuation<? super T> delegate, boolean undispatched) {
        boolean needsScope;
        Object proposedUpdate = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(proposedUpdate);
        Object outcome;
        if (exception != null) {
            KResult.Companion companion = KResult.Companion;
            outcome = ResultKt.createFailure(exception);
        } else {
            KResult.Companion companion2 = KResult.Companion;
            outcome = task.getSuccessfulResult$kotlinx_coroutines_core(proposedUpdate);
        }
        Object result = KResult.constructor_impl(outcome);
        if (undispatched) {
            DispatchedContinuation cachedObservable = (DispatchedContinuation) delegate;
            Continuation continuation = cachedObservable.continuation;
            Object value = cachedObservable.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, value);
            // NO_THREAD_ELEMENTS means the context installed nothing, so no undispatched
            // completion has to track the old state.
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                needsScope = true;
            } else {
                needsScope = false;
            }
            UndispatchedCoroutine scopedContinuation = needsScope ? CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue) : null;
            try {
                cachedObservable.continuation.resumeWith(result);
                KotlinUnit unit = KotlinUnit.INSTANCE;
            } finally {
                // The old thread context is restored here unless an UndispatchedCoroutine is
                // tracking it and reports that it will restore it itself.
                if (scopedContinuation == null || scopedContinuation.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    private static final void executeUnconfined(DispatchedTask<?> task) {
        final EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
        // If an unconfined loop is already running on this thread, the task is queued there
        // instead of nested, so the stack does not grow with each resume.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(task);
            return;
        }
        // Raising the use count keeps the loop active while the task runs, so resumes it triggers
        // are queued rather than nested. The count is lowered on every exit, including when
        // handleFatalException throws.
        eventLoop.incrementUseCount(true);
        try {
            resumeWithResult((DispatchedTask) task, task.getDelegate$kotlinx_coroutines_core(), true);
            // Runs tasks queued by the first resume until none remain.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            try {
                task.handleFatalException$kotlinx_coroutines_core(th, null);
            } catch (Throwable fatal) {
                eventLoop.decrementUseCount(true);
                throw fatal;
            }
        }
        eventLoop.decrementUseCount(true);
    }

    public static final boolean isReusableMode(int mode) {
        // Modes 1 and 2 return true; every other mode, including 0 and 4, returns false.
        return mode == 1 || mode == 2;
    }

    public static final boolean isAtomicMode(int mode) {
        // Only mode 2 returns true.
        return mode == 2;
    }
}
