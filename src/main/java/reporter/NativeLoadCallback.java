/*
 * Load listener whose delivered result is a NativeAd.
 */
package reporter;

public interface NativeLoadCallback extends ListenerBase<NativeAd> {
}
