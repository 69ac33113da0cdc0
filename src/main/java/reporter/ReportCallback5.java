/*
 * Turns an OkHttp call outcome into a success or error on a MessageCallback. Transport failures
 * give code 1004 with a formatted stack trace, non-200/304 statuses give the HTTP code and
 * message, a missing or empty body gives 1000, and read errors give 1003. A null callback makes
 * every outcome a no-op.
 */
package reporter;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReportCallback5 implements Callback {

  private final WeatherListeners.MessageCallback callback;

  public ReportCallback5(WeatherListeners.MessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    if (callback !=null) {
      callback.onError(new ResultData(1004, formatException((Exception) e)));
    }
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    if (callback == null) {
      return;
    }
    if (response.body() != null) {
      // 304 counts as success, so its body is read like a 200 body.
      if ((response.code() != 200 && response.code() != 304)) {
        // The response is closed before reporting because its body is never read on this path.
        response.close();
        callback.onError(
          new ResultData(response.code(), response.message()));
      } else {
        try {
          //解析数据
          ResponseBody body = response.body();
          String result = body.string();
          if (TextUtils.isEmpty(result)) {
            callback.onError(new ResultData(1000, "未知错误"));
            return;
          }
          callback.onSuccess(result);
        } catch (Exception e) {

          // Errors whose text contains "Canceled" are dropped, so a cancelled call reaches neither
          // onSuccess nor onError.
          if (!kotlin.text.StringsKt.contains(e.toString(), "Canceled", false)) {
            callback.onError(new ResultData(1003, formatException((Exception) e)));
          }
        }
      }
    } else {
      callback.onError(new ResultData(1000, "未知错误"));
    }
  }

  /**
   * Produces the exception's toString followed by one line per stack frame, e.g.
   * "java.io.IOException: x\n\tat ..." style output with a line per element.
   */
  private String formatException(Exception exception) {
    StringBuilder builder = new StringBuilder();
    StackTraceElement[] stackTrace = exception.getStackTrace();
    builder.append(exception.toString());
    if (!(stackTrace.length == 0)) {
      StackTraceElement[] elements = stackTrace;
      int length = stackTrace.length;

      for(int i = 0; i < length; ++i) {
        StackTraceElement element = elements[i];
        builder.append("\n");
        builder.append(element.toString());
      }
    }

    String result = builder.toString();
    return result;
  }
}
