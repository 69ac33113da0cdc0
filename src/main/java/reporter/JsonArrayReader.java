/*
 * Reads an InputStream into a string when constructed and parses it as a JSON array. onComplete
 * then closes the stream and drops both references.
 */
package reporter;

import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayReader implements Callback3<JSONArray> {

    private InputStream stream;
    private JSONArray array;

    public JsonArrayReader(InputStream stream) throws JSONException {
       readStream(stream);
    }


    /**
     * 数据流
     * @param stream InputStream
     * @throws JSONException
     */
    private void readStream(InputStream stream) throws JSONException {
        if (stream == null) {
            throw new NullPointerException("input stream cannot be null!");
        }

        this.stream = stream;
        // The stream stays open until onComplete. Malformed text makes the constructor throw
        // JSONException.
        parse(StreamUtils.readString(stream));
    }

    /**
     * 解析数据
     * @param contents
     * @throws JSONException
     */
    private void parse(String contents) throws JSONException {

        // Empty or null content leaves array null, so getArray can return null.
        if (!TextUtils.isEmpty(contents)) {
            array = new JSONArray(contents);
        }
    }


    public JSONArray getArray() {
        return array;
    }

    /**
     * close
     */
    @Override
    public void onComplete() {
        StreamUtils.closeQuietly(stream);
        stream = null;
        // After onComplete, getArray returns null.
        array = null;
    }
}
