package reporter;

/**
 * Converts a value one way (convert) and back (reverse), e.g. a response into stored state and a
 * request into the one that goes out.
 */
public interface BidirectionalConverter {

    Object convert(Object in) throws Exception;

    Object reverse(Object in) throws Exception;

    /**
     * Runs a converter that is a built request (RequestBuilder2.build); plain converters are not
     * requests.
     */
    default void execute() {
        throw new UnsupportedOperationException("not a request");
    }
}
