package reporter;

import java.util.Map;

/**
 * Reads the result map of PayTask.payV2: resultStatus "9000" paid, "6001" cancelled.
 */
public final class AlipayResultParser {
    private final String resultCode;

    public AlipayResultParser(Map<String, String> result) {
        this.resultCode = result == null ? null : result.get("resultStatus");
    }

    public String getResultCode() {
        return resultCode;
    }
}
