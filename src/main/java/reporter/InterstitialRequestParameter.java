/*
 * Interstitial request parameters: same fields and behaviour as RewardRequestParameter, nothing
 * added.
 */
package reporter;

public class InterstitialRequestParameter extends RewardRequestParameter {
}
