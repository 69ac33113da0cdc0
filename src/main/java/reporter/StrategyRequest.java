/*
 * Supplies the endpoint and body of one strategy request: getUrl reads the SDK's current config,
 * and getBody reads the device and channel values at call time.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import org.bun.mittmdid.help.MiitHelper;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The strategy request of one scene, posted to the activation server (the parameters' upload
 * URL) with the device's ids and channel.
 */
public class StrategyRequest extends NetRequest {
    private final Context context;
    private final String scene;

    public StrategyRequest(Context context, String scene) {
        this.context = context;
        this.scene = scene;
    }

    @Override
    public String getUrl() {
        ReportParamProvider config = SdkInitializer.getInstance().getConfig();
        // Only a ReportBuilder config supplies the upload URL; any other config leaves base null.
        String base = config instanceof ReportBuilder ? ((ReportBuilder) config).getUploadUrl() : null;
        // Base "X" gives "X/v1/strategy"; a null or empty base gives "/v1/strategy".
        return (TextUtils.isEmpty(base) ? "" : base) + "/v1/strategy";
    }

    @Override
    public byte[] getBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("scene", scene);
        body.put("pkg", context.getPackageName());
        body.put("device_id", DeviceIdProvider3.getDeviceId());
        body.put("channel", ActionState.getChannel());
        // org.json's put drops a key whose value is null, so an absent ad id or OAID is left out
        // of the body.
        body.put("ad_id", AdvertisingIdClient.advertisingId);
        body.put("oaid", MiitHelper.getOAID());
        body.put("first_time", ActionState.getFirstTime());
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
