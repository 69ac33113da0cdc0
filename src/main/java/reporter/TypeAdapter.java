package reporter;

/**
 * Turns a value into the form it is stored in (the other way of an ObjectConverter).
 */
public interface TypeAdapter {
    Object convert(Object value);
}
