/*
 * Value pair of a result and a Throwable callback, compared field by field through
 * ObjectChecks.areEqual and printed in a data-class style.
 */
package reporter;

/**
 * Holds a completed result together with its cancellation handler.
 */
public final class CompletedWithCancellation {
    public final Object result;

    public final Function1<Throwable, KotlinUnit> onCancellation;

    public CompletedWithCancellation(Object result, Function1<? super Throwable, KotlinUnit> onCancellation) {
        this.result = result;
        // Unchecked cast that narrows the wildcard type; generics are erased, so it does no check
        // at runtime.
        this.onCancellation = (Function1<Throwable, KotlinUnit>) onCancellation;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompletedWithCancellation)) return false;

        CompletedWithCancellation that = (CompletedWithCancellation) other;

        if (!ObjectChecks.areEqual(result, that.result)) return false;
        if (!ObjectChecks.areEqual(onCancellation, that.onCancellation)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null result contributes 0, so with a null result the hash equals
        // onCancellation.hashCode(); onCancellation itself is dereferenced without a null check.
        int result1 = result != null ? result.hashCode() : 0;
        result1 = 31 * result1 + onCancellation.hashCode();
        return result1;
    }

    @Override
    public String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ")";
    }
}
