/*
 * Listener for reward ad loads, typed to deliver a MediationAd.
 */
package reporter;

public interface RewardLoadCallback extends ListenerBase<MediationAd> {
}
