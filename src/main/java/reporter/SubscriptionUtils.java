/*
 * Supplies a single Consumer that requests Long.MAX_VALUE items from a Subscription. In Reactive
 * Streams this amount means unbounded demand.
 */
package reporter;

import io.reactivex.rxjava3.functions.Consumer;

import org.reactivestreams.Subscription;

public final class SubscriptionUtils {
   public static enum UnboundedRequest implements Consumer<Subscription> {
      INSTANCE;

      @Override
      public void accept(Subscription subscription) {
         subscription.request(Long.MAX_VALUE);
      }
   }
}
