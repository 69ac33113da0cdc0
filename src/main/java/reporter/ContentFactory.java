/*
 * Supplies a new DefaultDecoder as the Decoder on each create call.
 */
package reporter;

public class ContentFactory {

    public static Decoder create(){

        return new DefaultDecoder();
    }

}
