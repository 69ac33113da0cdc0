package reporter;

/**
 * The request of a native ad that DefaultCallbacks.onAdRequest hands on (or replaces); the tree
 * shows none of its members.
 */
public class FusionRequest {
}
