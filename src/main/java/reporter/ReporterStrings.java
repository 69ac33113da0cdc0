/*
 * Holds three string tags, each decoded once by StringDecoder when the class is first loaded.
 */
package reporter;

public class ReporterStrings {
    public static final String primaryTag = StringDecoder.decode(new byte[]{});
    public static final String secondaryTag = StringDecoder.decode(new byte[]{});
    public static final String fallbackTag = StringDecoder.decode(new byte[]{});
}
