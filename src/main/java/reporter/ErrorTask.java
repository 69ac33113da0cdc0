/*
 * A coroutine with no result whose uncaught job failures are passed to CoroutineExceptions,
 * together with this coroutine's context.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

class ErrorTask extends AbstractCoroutine<KotlinUnit> implements CoroutineScopeOwner {

    public ErrorTask(final CoroutineContext context, final boolean isCancel) {
        super(context, true, isCancel);
    }

    @Override
    protected boolean handleJobException(Throwable error) {
        CoroutineExceptions.handleCoroutineException(getContext(), error);
        // Returning true tells the coroutine machinery that the exception has been handled.
        return true;
    }

}
