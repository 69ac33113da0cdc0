/*
 * Abstract Throwable handler that is also a lock-free list node and a one-argument function.
 */
package reporter;

import kotlin.Unit;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/*
错误处理回调：接收异步操作中抛出的 Throwable 并进行处理。
 */
public abstract class ErrorHandler extends LockFreeLinkedListNode implements ResultFunction1<Throwable, Unit> {
    public abstract void handleError(Throwable throwable);
}
