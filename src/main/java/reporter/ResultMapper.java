package reporter;

import org.reactivestreams.Processor;

/**
 * Takes in T and hands out R: the Reactive Streams Processor under this tree's name.
 */
public interface ResultMapper<T, R> extends Processor<T, R> {
}
