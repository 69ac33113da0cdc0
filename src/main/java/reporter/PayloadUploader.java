/*
 * Posts a JSON payload through HttpRequester, handing it a supplier so that buildPayload runs only
 * when the requester invokes it.
 */
package reporter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadUploader
{
    public static void upload()
    {
        HttpRequester.post(() -> buildPayload());
    }

    private static JSONObject buildPayload()
    {
        JSONObject payload = new JSONObject();
        try {
            PayloadFields.fill(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payload;
    }
}
