/*
 * Merges FusionRequester and reactive-streams Subscription into one type.
 */
package reporter;

import org.reactivestreams.Subscription;

public interface RequestSubscription<T> extends FusionRequester<T>, Subscription {
}
