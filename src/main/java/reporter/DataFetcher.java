/*
 * Runs one network fetch at a time on a shared executor and reports its result code to a callback.
 * The running flag is claimed with compareAndSet. A call made while a fetch is in flight returns
 * at once and never invokes its callback.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataFetcher {
  private static AtomicBoolean running = new AtomicBoolean(false);
  public interface ResultCallback {
    void onResult(int result);
  }

  public static void fetch(final Bundle bundle, final FetchParams params, final ResultCallback callback) {
    if (!running.compareAndSet(false, true)) {
      return;
    }
    ThreadPoolHolder.executor.execute(new Runnable() {

      @Override
      public void run() {
        Context context = AppContextHolder.getContext();
        int pageId = 0;
        String device = DeviceIds.getDeviceId(context);
        RequestInfo info = new RequestInfo(null, bundle, device, pageId);
        RequestPayload payload = new RequestPayload(context, params, info);
        ResponseParser parser = new ResponseParser(context, info);
        Result3 result3 =
                new NetTask<>(context, payload, parser, false, null ,"alex").execute();
        int code = result3.code;
        callback.onResult(code);
        // The flag is cleared only after the callback returns, so a fetch started from inside the
        // callback is dropped.
        running.set(false);
        ReportLogger.log(result3.code, payload.getRequestId());
      }
    });
  }
}
