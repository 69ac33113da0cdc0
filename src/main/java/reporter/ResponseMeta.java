package reporter;

/**
 * A response's code, lengths and the offset its body starts at; the copy constructor takes
 * another meta's values.
 */
public class ResponseMeta {
    private int code;
    private long totalLength;
    private long contentLength;
    private long offset;

    public ResponseMeta(ResponseMeta other) {
        if (other != null) {
            code = other.code;
            totalLength = other.totalLength;
            contentLength = other.contentLength;
            offset = other.offset;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
