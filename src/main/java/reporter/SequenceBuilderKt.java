package reporter;

import java.util.Iterator;

class SequenceBuilderKt {

    public static final <T> Iterator<T> iterator2(BinaryFunction<? super YieldScope<? super T>, ? super Continuation<? super KotlinUnit>, ? extends Object> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      SequenceBuilderIterator<T> iterator = new SequenceBuilderIterator<T>();
      // The iterator is both the block's yield scope and its completion, and the created coroutine
      // is stored as its first step.
      iterator.setNextStep(CoroutineIntrinsics.createCoroutine(block, iterator, (Continuation) iterator));
      return (Iterator)iterator;
    }

    public static final <T> CustomIterable<T> sequence(final BinaryFunction<? super YieldScope<? super T>, ? super Continuation<? super KotlinUnit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Lazy: block is not touched until iterator() is called.
        return new CustomIterable<T>(){

            @Override
            public Iterator<T> iterator() {
                return SequenceSupport.iterator(block);
            }
        };
    }
}
