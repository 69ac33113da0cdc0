/*
 * Registers the Baidu full-screen interstitial adapter class with a network registry under its
 * class name and the tags "bd" and "bdfv", and asks for registration to run on the main thread.
 */
package reporter;

import org.lorvaria.mediation.baidu.adapter.BaiduInterstitialFullScreenAd;

public final class BaiduInterstitialModule implements AdapterProvider {
  @Override
  public final void register(NetworkRegistry paramNetworkRegistry) {
    paramNetworkRegistry.register("org.lorvaria.mediation.baidu.adapter.BaiduInterstitialFullScreenAd", BaiduInterstitialFullScreenAd.class, "bd", "bdfv");
  }

  @Override
  public final ExecutionMode.ThreadType getExecutionMode() {
    return ExecutionMode.ThreadType.MainThread;
  }
}
