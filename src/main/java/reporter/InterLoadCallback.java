/*
 * Callback for loading an interstitial, typed to AdController through ListenerBase.
 */
package reporter;

/**
 * Adds no methods; every callback comes from ListenerBase.
 */
public interface InterLoadCallback extends ListenerBase<AdController> {
}
