/*
 * Report task whose response hook parses the buffer into an Envelope and, only when the code is 0
 * and the flags equal 1, reads the body into FeatureFlags2. The flags' validity becomes the
 * result, and the success listener runs only when it is true.
 */
package reporter;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

public class ResponseParser extends BaseReportTask {
   private final SuccessListener listener;

   @Override
   protected Object parseResponse(ByteBuffer byteBuffer) {
      return handleResponse(byteBuffer);
   }

   public ResponseParser(Context context, SuccessListener successListener) {
      super(context);
      this.listener = successListener;
   }

   protected Boolean handleResponse(ByteBuffer buffer) {
      Envelope envelope = Envelope.parse(buffer);
      int code = envelope.getCode();
      // Code 12 only logs a warning; it then falls through to the non-zero check and returns
      // false.
      if (code == 12) {
         Log.e("WARN!!!", "AppId Error, Please reconfirm");
      }
      if (code != 0 || envelope.getFlags() != 1) {
         return false;
      }
      FeatureFlags2 flags = new FeatureFlags2();
      if (envelope.parseBody(flags) == null) {
         return false;
      }
      boolean valid = flags.isValid();
      flags.getRetryCount();
      flags.getTimeoutMs();
      flags.isReportEnabled();
      flags.getBatchSize();
      flags.isSkipCheck();
      if (valid) {
         listener.onSuccess();
      }
      return valid;
   }
}
