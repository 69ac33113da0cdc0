/*
 * Converts an OkHttp Response by reading its JSON body for a key. It stores the key, or a device
 * key when the response has none, as the server cert in ClientConfig. It then verifies cookie
 * headers with that key and stores any resulting parameters. reverse casts its input to Request
 * and passes it to convertRequest.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseKeyConverter implements BidirectionalConverter {

    Context appContext;

    public ResponseKeyConverter(Context context) {
        // Keeps the application context from the argument rather than the argument itself.
        appContext = context.getApplicationContext();
    }

    @Override
    public Object convert(Object in) throws Exception {
        // A non-Response argument throws ClassCastException.
        Response response = (Response) in;
        return parseResponse(response);
    }

    @Override
    public Object reverse(Object in) throws Exception {
        Request request = (Request) in;
        return convertRequest(request);
    }

    /**
     * 读取服务器返回的 key，并保存 key 及签名后的参数
     */
    public Response parseResponse(Response response) {
        BufferedSource source = response.body().source();
        Buffer buffer = null;
        try {
            // Loads the whole body into the source's buffer. Reading a clone below leaves that
            // buffer intact, so the returned response's body can still be read.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            buffer = source.buffer();
            // Falls back to UTF-8 when the content type names no charset.
            String body = buffer.clone().readString(response.body().contentType().charset(Charset.forName("UTF-8")));
            JSONObject jsonObject = new JSONObject(body);
            //根据服务器返回的值，拿到key
            String key = jsonObject.getJSONObject("data").optString("key");
            // An empty key falls back to the device key, so the cert and the cookie check below
            // always get a key.
            if (TextUtils.isEmpty(key)) {
                key = AdInfoUtils.getDeviceKey(appContext);
                ClientConfig.getInstance().setServerCert(key);
            } else {
                ClientConfig.getInstance().setServerCert(key);
            }
            Map<String, String> customParams = CookieSigner.verifySetCookies(response.headers(), key);
            // A null result leaves the previously stored custom params unchanged.
            if (customParams != null) {
                ClientConfig.getInstance().setCustomParams(customParams);
            }

        } catch (IOException e) {
            // Malformed JSON or a read failure returns null instead of the response.
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            if (null != buffer) {
                buffer.close();
            }
        }

        return response;
    }

    public Request convertRequest(Request request) {

        return null;
    }
}
