/*
 * Builds the JSON body for an ad analytics event. A payload is made only through create, which
 * fills the event fields; the capture time and a debug block are set when the object is
 * constructed. The PayloadConfig overload maps config getters onto fixed ad field names and merges
 * config extras with process-wide extras. It sends these as event_info and event_ext respectively,
 * with no user info. toJson assembles everything, plus app info, into one object.
 */
package reporter;

import com.bytedance.applog.AppLog;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AdEventPayload {

    private String eventId;
    private JSONObject userInfo;
    private JSONObject eventInfo;
    private JSONObject eventExt;
    private String eventType;
    /**
     * Captured as a decimal string of epoch millis when the object is built, not when toJson runs.
     */
    private String eventTime = "" + System.currentTimeMillis();
    private JSONObject debugInfo = buildDebugInfo();

    private AdEventPayload() {
    }

    public static AdEventPayload create(String eventId, String eventType,
                                        JSONObject eventInfo, JSONObject eventExt,
                                        JSONObject userInfo) {
        AdEventPayload payload = new AdEventPayload();
        payload.eventId = eventId;
        payload.eventType = eventType;
        payload.eventInfo = eventInfo;
        payload.eventExt = eventExt;
        payload.userInfo = userInfo;
        return payload;
    }

    public static AdEventPayload create(PayloadConfig config) {
        // The mapped ad fields land in eventInfo and the merged extras in eventExt. A null
        // userInfo leaves out the user_info key, since JSONObject.put with a null value removes
        // the key.
        return create(config.getEventId(),"ad", buildAdEventData(config),
                buildEventInfo(config), null);
    }

    private static JSONObject buildEventInfo(PayloadConfig config) {
        Map<String, Object> source = config.getExtras();
        Map extra = ExtraInfoProvider.getExtraInfo();
        JSONObject result = new JSONObject();
        // Each merge is wrapped separately, so a failing entry ends only its own loop and keeps
        // what was already copied.
        try {
            if (source != null && source.size() > 0) {
                for (Map.Entry<String, Object> entry : source.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {
        }
        // Runs after the config extras, so a key present in both maps takes the value from
        // ExtraInfoProvider.
        try {
            if (extra != null && extra.size() > 0) {
                for (Map.Entry entry : (Set<Map.Entry>) extra.entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    result.put(key, value);
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }

    private JSONObject buildDebugInfo() {
        final JSONObject result = new JSONObject();
        try {
            // The debug flag is written as 1 or 0.
            result.put("is_debug", DebugFlag.isEnabled() ? 1 : 0);
            result.put("self_aid", ReporterConstants.selfAid);
            result.put("host_aid", AppLog.getAid());
        } catch (Throwable t) {
        }
        return result;
    }

    private static JSONObject buildAdEventData(PayloadConfig config) {
        JSONObject result = new JSONObject();
        try {
            result.put("statisticssdk_ad_id", config.getDeviceId());
            result.put("ad_placement_id", config.getChannel());
            // Null strings become "" so the key stays present instead of being dropped by put.
            result.put("ad_operate", config.getOperate() == null ?
                    "" : config.getOperate());
            result.put("ad_type", config.getVersion());
            result.put("ad_resource_type", config.getSource());
            result.put("ad_adn", config.getPolicy() == null ?
                    "" : config.getPolicy());
            // The Boolean is tri-state: null gives "", true gives 1 and false gives 0.
            result.put("if_price", config.isDebug() == null ?
                    "" : (config.isDebug() ? 1 : 0));
            result.put("ad_price", config.getUserId());
            result.put("ad_union_type", config.getGeo() == null ?
                    "" : config.getGeo());
            result.put("ad_third_sdk_version", config.getRegion());
            result.put("statisticssdk_first_channel",
                    config.getExtra() != null ? config.getExtra() : "");
            result.put("statisticssdk_second_channel", config.getToken());
        } catch (Exception ignored) {
        }
        // Logs the mapped fields each time a payload is built from config, even if some puts
        // failed.
        EventLogger5.log("UROIStatsSdk", "onAdEvent", result);
        return result;
    }

    public JSONObject toJson() {
        final JSONObject result = new JSONObject();
        try {
            result.put("event_id_cp", eventId);
            result.put("event_type", eventType);
            result.put("event_info", eventInfo);
            result.put("event_ext", eventExt);
            result.put("user_info", userInfo);
            result.put("event_time", eventTime);
            result.put("debug_info", debugInfo);
            // App info is fetched at serialization time, so two calls can differ if it changes
            // between them.
            result.put("app_info", AppInfoProvider.getInfo());
        } catch (Throwable t) {
        }
        return result;
    }

}
