package reporter;

/**
 * Frame information handed to a value consumer.
 */
public class ValueHolder2<T> {
}
