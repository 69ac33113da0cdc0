package reporter;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * A lock-free queue of tasks: kotlinx-coroutines' LockFreeTaskQueue under this tree's name.
 * singleConsumer tells whether only one thread takes from it.
 */
public class BaseConfigSource<E> extends LockFreeTaskQueue<E> {
    public BaseConfigSource(boolean singleConsumer) {
        super(singleConsumer);
    }
}
