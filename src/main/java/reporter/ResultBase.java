package reporter;

import io.reactivex.rxjava3.core.Flowable;

/**
 * A source of results: RxJava's Flowable under this tree's name.
 */
public abstract class ResultBase<T> extends Flowable<T> {
}
