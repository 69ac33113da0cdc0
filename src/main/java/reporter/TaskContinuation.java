package reporter;

import bolts.Continuation;

/**
 * A bolts continuation: then(task) runs when the task before it ends.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult> extends Continuation<TTaskResult, TContinuationResult> {
}
