/*
 * Holds either a success value or a failure in one Object field, with failures wrapped in the
 * nested Failure class. success and failure are the only factories. onSuccess and onFailure run
 * the consumer only for the matching case and return this, so calls can be chained.
 * exceptionOrNull reports the failure as a Guava Optional.
 */
package reporter;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    private final Object value;

    static class Failure implements Serializable {
        private final Throwable exception;

        private Failure(Throwable th) {
            this.exception = th;
        }

        public Throwable getException() {
            return this.exception;
        }
    }

    private Result(Object obj) {
        this.value = obj;
    }

    public final boolean isSuccess() {
        // Any value that is not a Failure counts as success, null included.
        return !(this.value instanceof Failure);
    }

    public final boolean isFailure() {
        return this.value instanceof Failure;
    }

    public final Optional<Throwable> exceptionOrNull() {
        Object obj = this.value;
        return obj instanceof Failure ? Optional.of(((Failure) obj).getException()) : Optional.absent();
    }

    public final Result<T> onFailure( androidx.core.util.Consumer<Throwable> resultConsumer) {
        Optional<Throwable> exceptionOrNull = exceptionOrNull();
        if (exceptionOrNull.isPresent()) {
            resultConsumer.accept(exceptionOrNull.get());
        }
        return this;
    }

    public final Result<T> onSuccess( androidx.core.util.Consumer<T> resultConsumer) {
        if (isSuccess()) {
            resultConsumer.accept((T) this.value);
        }
        return this;
    }

    static <T> Result<T> success(T t) {
        return new Result<>(t);
    }

    static <T> Result<T> failure(Throwable th) {
        return new Result<>(wrapFailure(th));
    }

    private static Object wrapFailure(Throwable th) {
        return new Failure(th);
    }
}
