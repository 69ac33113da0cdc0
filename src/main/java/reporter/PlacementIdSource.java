package reporter;

/**
 * One ad network's placement ids, each given as "tag:id" (native, interstitial, reward, splash).
 */
public interface PlacementIdSource {
    String getNativeId();

    String getAppKey();

    String getChannel();

    String getVersion();
}
