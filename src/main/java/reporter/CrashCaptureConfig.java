/*
 * Supplies a Decoder built by ContentFactory and feeds it the remote "crash.captures" file: once
 * at construction, and again on each update notification for that key. A missing file only logs a
 * warning. A read failure is rethrown as RuntimeException, which at construction aborts the
 * constructor. The stream is closed in every case.
 */
package reporter;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public abstract class CrashCaptureConfig implements CrashConfig {

  private final Decoder decoder;

  public CrashCaptureConfig() {
    decoder = ContentFactory.create();
    loadConfig("init");

    RemoteConfig.addListener(new RemoteConfig.Listener() {
      @Override
      public void onUpdated(String key) {
        loadConfig("onCloudFileUpdated");
      }
    }, "crash.captures");
  }

  private void loadConfig(String source) {
    InputStream in = RemoteConfig.readFile("crash.captures");
    if (in == null) {
      Log.w("hera.hcicp", "no config crash.captures");
    } else {
      try {
        decoder.decode(in, source);
      } catch (IOException ioex) {
        throw new RuntimeException(ioex);
      } finally {
        IoHelper.close(in);
      }
    }
  }

  @Override
  public Decoder getDecoder() {
    return decoder;
  }
}
