package reporter;

import java.util.concurrent.Future;

/**
 * Cancellation handler that FutureBinder attaches to a continuation: when the continuation is
 * cancelled (a non-null cause), the bound future is cancelled too, without interrupting it.
 */
final class FutureCallback implements Function1<Throwable, KotlinUnit> {
    private final Future<?> future;

    FutureCallback(Future<?> future) {
        this.future = future;
    }

    @Override
    public KotlinUnit invoke(Throwable cause) {
        if (cause != null) {
            future.cancel(false);
        }
        return KotlinUnit.INSTANCE;
    }
}
