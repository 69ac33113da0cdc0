/*
 * Base for a report request that supplies a URL and raw body bytes; the body is uncompressed
 * unless a subclass overrides isCompressed.
 */
package reporter;

public abstract class ReportBody {

    protected boolean isCompressed() {
        return false;
    }

    public abstract String getUrl();

    public abstract byte[] getBody();
}
