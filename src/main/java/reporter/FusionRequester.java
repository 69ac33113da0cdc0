package reporter;

import io.reactivex.rxjava3.operators.SimpleQueue;

/**
 * A SimpleQueue<T> (RxJava's) that also maps an int argument to an int through requestFusion.
 */
public interface FusionRequester<T> extends SimpleQueue<T> {
    int requestFusion(int i);
}
