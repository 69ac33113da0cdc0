/*
 * Turns an OkHttp response into a Boolean result that is true only for status 200.
 */
package reporter;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

/**
 * 通过http 200判断请求是否成功.
 */
public class StatusCodeParser extends ResponseParser2<Boolean> {
    @Override
    public Result3<Boolean> parse(Response response) {
        // Only an exact 200 counts; 201 or 204 gives false.
        boolean success = response.code() == 200;
        try {
            // Reading the whole body drains and closes it. The text is discarded, and a read
            // failure is only logged without changing the result.
            response.body().string();
        } catch (IOException e) {
            Log.e("rowan.SimplifyParser", "parser: ", e);
        }
        return new Result3<>(success);
    }
}
