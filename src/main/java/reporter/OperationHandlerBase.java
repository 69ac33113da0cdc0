/*
 * Abstract base for a main-thread coroutine dispatcher that also implements Delay. Subclasses
 * supply dispatching and timing, and the marker parameter is not read.
 */
package reporter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class OperationHandlerBase extends MainCoroutineDispatcher implements Delay {
    private OperationHandlerBase() {
    }

    // Public entry that delegates to the private constructor.
    public OperationHandlerBase(DefaultConstructorMarker marker) {
       this();
    }
}
