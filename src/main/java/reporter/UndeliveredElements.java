/*
 * Runs a handler for an element that was not delivered and turns any exception it throws into an
 * UndeliveredElementException. invokeOrHandle either wraps the first failure or attaches a later
 * one as suppressed to the existing exception, then returns it. invokeAndReport hands a resulting
 * failure to the context's exception handler. bindCancellation packages that call as a
 * one-argument function to run on cancellation.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.UndeliveredElementException;

public final class UndeliveredElements {

  public static UndeliveredElementException invokeOrHandle(UnaryFunction handler, Object element,
                                                         UndeliveredElementException failure, int mask,
                                                         Object unused) {
    // Bit 2 of mask means the failure argument was omitted, so it defaults to null.
    if ((mask & 0x2) != 0) {
      failure = null;
    }
    return invokeOrHandle(handler, element, failure);
  }

  public static final <E> UndeliveredElementException invokeOrHandle(UnaryFunction<? super E, KotlinUnit> handler,
                                                                   E element,
                                                                   UndeliveredElementException failure) {
    try {
      handler.invoke(element);
    } catch (Throwable e) {
      // An existing failure collects e as a suppressed exception unless e is already its cause.
      // Otherwise, including when failure is null, a new exception is created that names the
      // element and takes e as its cause.
      if (failure != null && failure.getCause() != e) {
        DefaultReporter.addSuppressed(failure, e);
      } else {
        failure = new UndeliveredElementException(Intrinsics.stringPlus(
              "Exception in undelivered element handler for ", element), e);
      }
    }
    // Returns null only when the handler did not throw and no failure was passed in.
    return failure;
  }

  public static final <E> void invokeAndReport(UnaryFunction<? super E, KotlinUnit> handler, E element,
                                               CoroutineContext context) {
    // Starting from null means any returned failure came from this handler call.
    UndeliveredElementException failure = invokeOrHandle(handler, element, (UndeliveredElementException) null);
    if (failure != null) {
      CoroutineExceptions.handleCoroutineException(context, failure);
    }
  }

  public static final <E> UnaryFunction<Throwable, KotlinUnit> bindCancellation(
        final UnaryFunction<? super E, KotlinUnit> handler, final E element, final CoroutineContext context) {
    final class BindCancellation
          extends LambdaBase
          implements UnaryFunction {
      BindCancellation() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        // The generic entry point casts its argument to Throwable, so a non-Throwable argument
        // throws ClassCastException.
        invoke((Throwable) value);
        return KotlinUnit.INSTANCE;
      }

      public final void invoke(Throwable cause) {
        // The cancellation cause is ignored; only the handler, element and context captured from
        // bindCancellation are used.
        UndeliveredElements.invokeAndReport(handler, element, context);
      }
    }
    return new BindCancellation();
  }
}
