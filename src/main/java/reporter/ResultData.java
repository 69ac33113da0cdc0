package reporter;

/**
 * An error answer of a request: a code (the HTTP status, or 1000/1003/1004 from ReportCallback5)
 * and its message.
 */
public final class ResultData {
    private final int code;
    private final String msg;

    public ResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResultData(code=" + code + ", msg=" + msg + ")";
    }
}
