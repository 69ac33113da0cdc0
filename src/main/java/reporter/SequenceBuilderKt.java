/*
 * Turns a suspending producer block into lazily produced elements. iterator2 creates the coroutine
 * directly over a SequenceBuilderIterator, which serves as both its scope and its completion.
 * sequence returns an iterable, and each call to its iterator starts a fresh run through the
 * Kotlin library's iterator.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

class SequenceBuilderKt {

    public static final <T> Iterator<T> iterator2(Function2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      SequenceBuilderIterator<T> iterator = new SequenceBuilderIterator<T>();
      // The coroutine is only created here, not started, and is stored as the iterator's next
      // step.
      iterator.setNextStep(IntrinsicsKt.createCoroutineUnintercepted(block, iterator, (Continuation) iterator));
      return (Iterator)iterator;
    }

    public static final <T> CustomIterable<T> sequence(final Function2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return new CustomIterable<T>(){

            @Override
            public Iterator<T> iterator() {
                return SequencesKt.iterator(block);
            }
        };
    }
}
