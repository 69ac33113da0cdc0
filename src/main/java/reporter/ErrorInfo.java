/*
 * Holds one error as a numeric code, a short message and a longer detail, all public and mutable,
 * and prints the three as a single labelled line.
 */
package reporter;

/**
 * 错误信息
 *
 */
public class ErrorInfo {
    /*错误信息*/
    public String errorMsg;
    /*错误code*/
    public int errorCode;
    /*错误信息详细*/
    public String errorDetail;

    /**
     * Stores the arguments as given, so null message or detail strings are kept as null.
     */
    public ErrorInfo(int errorCode, String errorMsg, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorDetail = errorDetail;
    }

    /**
     * Null strings print as "null", e.g. (5, "x", null) gives "errorCode: 5, errorMsg: x,
     * errorDetail: null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode: ");
        sb.append(errorCode);
        sb.append(", errorMsg: ");
        sb.append(errorMsg);
        sb.append(", errorDetail: ");
        sb.append(errorDetail);
        return sb.toString();
    }
}
