/*
 * Parameters for reward ad requests, adding nothing to AdRequestParams.
 */
package reporter;

public class RewardRequestParameter extends AdRequestParams {
}
