/*
 * Runs a suspended sequence block as a Java iterator, acting as both its yield scope and its
 * completion continuation. setNextStep must hand in the block's first continuation before hasNext
 * is called. hasNext resumes the stored step; the block then runs until yield or yieldAll stores a
 * value or an iterator plus the next continuation and suspends, or until it ends and resumeWith
 * marks the iterator done. next hands out the stored value or pulls from the stored iterator, then
 * puts the state back so the following hasNext resumes the block.
 */
package reporter;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.SequenceScope;

/**
 * The iterator of a sequence builder (SequenceBuilderKt.iterator2): it is the block's yield scope
 * and its completion. Each hasNext resumes the block until it yields a value, yields an iterator
 * or ends (as kotlin.sequences' own builder iterator).
 */
final class SequenceBuilderIterator<T> extends SequenceScope<T> implements Iterator<T>, Continuation<Unit> {
    /**
     * NOT_READY: nothing held, so the block must run; MANY_NOT_READY: a yieldAll iterator is held
     * but not yet checked; MANY_READY: that iterator has an element; READY: nextValue holds one
     * value; DONE: the block ended; FAILED: the block is running or threw.
     */
    private static final int NOT_READY = 0;
    private static final int MANY_NOT_READY = 1;
    private static final int MANY_READY = 2;
    private static final int READY = 3;
    private static final int DONE = 4;
    private static final int FAILED = 5;

    private int state = NOT_READY;
    private T nextValue;
    private Iterator<? extends T> nextIterator;
    private Continuation<Unit> nextStep;

    void setNextStep(Continuation<Unit> step) {
        this.nextStep = step;
    }

    @Override
    public boolean hasNext() {
        while (true) {
            switch (state) {
                case NOT_READY:
                    break;
                case MANY_NOT_READY:
                    if (nextIterator.hasNext()) {
                        state = MANY_READY;
                        return true;
                    }
                    // An exhausted yieldAll iterator is dropped and the block is resumed for more.
                    nextIterator = null;
                    break;
                case DONE:
                    return false;
                case READY:
                case MANY_READY:
                    return true;
                default:
                    throw exceptionalState();
            }
            // Failed until the block yields or ends, so an exception from it leaves the iterator failed.
            state = FAILED;
            // The step is cleared before resuming so it is taken only once; yield or yieldAll
            // stores a fresh one.
            Continuation<Unit> step = nextStep;
            nextStep = null;
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public T next() {
        switch (state) {
            case NOT_READY:
            case MANY_NOT_READY:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // A true hasNext leaves the state READY or MANY_READY, so this call returns a
                // value.
                return next();
            case MANY_READY:
                state = MANY_NOT_READY;
                return nextIterator.next();
            case READY:
                state = NOT_READY;
                T result = nextValue;
                // The slot is cleared so the iterator keeps no reference to a value already handed
                // out.
                nextValue = null;
                return result;
            default:
                throw exceptionalState();
        }
    }

    private RuntimeException exceptionalState() {
        if (state == DONE) {
            return new NoSuchElementException();
        }
        if (state == FAILED) {
            return new IllegalStateException("Iterator has failed.");
        }
        return new IllegalStateException("Unexpected state of the iterator: " + state);
    }

    @Override
    public Object yield(T value, Continuation<? super Unit> continuation) {
        nextValue = value;
        state = READY;
        nextStep = (Continuation<Unit>) continuation;
        // The suspension marker stops the block here; hasNext later resumes it through nextStep.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public Object yieldAll(Iterator<? extends T> iterator, Continuation<? super Unit> continuation) {
        // An empty iterator adds nothing, so the block continues at once without suspending.
        if (!iterator.hasNext()) {
            return Unit.INSTANCE;
        }
        nextIterator = iterator;
        state = MANY_READY;
        nextStep = (Continuation<Unit>) continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    // The block's completion: an exception from it is rethrown, otherwise the sequence is done.
    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        state = DONE;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
