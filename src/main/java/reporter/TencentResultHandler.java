/*
 * Forwards activity result data and a listener to ResultDispatcher after logging whether each is
 * null and recording the call name through CallRecorder.
 */
package reporter;

import android.content.Intent;

public class TencentResultHandler {

    public static boolean enabled;

    public static void handleResultData(Intent data, ResultListener listener) {
        OpenLog.info("openSDK_LOG.Tencent",
                new StringBuilder().append("handleResultData() data = null ? ").append(data == null)
                .append(", listener = null ? ").append(listener == null).toString());
        // With no parameters formatParams returns "", so only the method name carries information.
        log("handleResultData", new Object[0]);
        ResultDispatcher.getInstance().dispatch(data, listener);
    }

    private static void log(String method, Object... params) {
        String formatted = formatParams(params);
        CallRecorder.getInstance().record(method, formatted);
    }

    // Joins key/value pairs as "key:value|key:value"; odd-length input yields ""
    private static String formatParams(Object... params) {
        if(params == null || params.length==0) return "";
        if(params.length % 2 != 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // For ("a", 1, "b", 2) this yields "a:1|b:2".
        for (int i=0, c = params.length; i<c; i+=2) {
            if(i>0) sb.append('|');
            sb.append(params[i]);
            sb.append(':');
            sb.append(params[i+1]);
        }
        return sb.toString();
    }
}
