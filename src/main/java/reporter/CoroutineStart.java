/*
 * Chooses how a coroutine body is started. Both invoke overloads switch on the constant and hand
 * the block and completion, plus a receiver in the second overload, to the matching start helper.
 * LAZY does nothing in either overload, so no body runs from invoke, and isLazy lets callers check
 * for that case.
 */
package reporter;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public enum CoroutineStart {
  DEFAULT,


  LAZY,


  ATOMIC,


  UNDISPATCHED;

  /**
   * DEFAULT goes through the cancellable start, ATOMIC through plain startCoroutine, and
   * UNDISPATCHED through the undispatched start, which begins the body in the calling thread.
   */
  public final <T> void invoke(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
    switch (this) {
      case DEFAULT:
        CancellableKt.startCoroutineCancellable(block, completion);
        break;
      case ATOMIC:
        CoroutineStartKt.startCoroutine(block, completion);
        break;
      case UNDISPATCHED:
        UndispatchedKt.startCoroutineUndispatched(block, completion);
        break;
      case LAZY:
        break;
      default:
        throw new NoWhenBranchException();
    }
  }

  public final <R, T> void invoke(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
    switch (this) {
      case DEFAULT:
        CancellableKt.startCoroutineCancellable(block, receiver, completion, null);
        break;
      case ATOMIC:
        CoroutineStartKt.startCoroutine(block, receiver, completion);
        break;
      case UNDISPATCHED:
        UndispatchedKt.startCoroutineUndispatched(block, receiver, completion);
        break;
      case LAZY:
        break;
      default:
        throw new NoWhenBranchException();
    }
  }

  public final boolean isLazy() {
    return this == LAZY;
  }
}
