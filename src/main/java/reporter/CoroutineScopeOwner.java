/*
 * Exposes the Kotlin CoroutineContext that an implementing object supplies.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;

public interface  CoroutineScopeOwner {

    CoroutineContext getCoroutineContext();

}
