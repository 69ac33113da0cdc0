/*
 * Holds two constants, each computed once at class load by StringDecoder.decode.
 */
package reporter;

public final class ReporterKeys {

    public static final String primaryKey = StringDecoder.decode(new byte[]{});
    public static final String secondaryKey = StringDecoder.decode(new byte[]{});

}
