/*
 * A coroutine context element that carries a mutable active flag. Every instance registers under
 * the one shared KEY, so a context lookup with KEY returns the element.
 */
package reporter;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class OptionsElement extends AbstractCoroutineContextElement {
   public static final OptionsElement.Key KEY = new OptionsElement.Key((DefaultConstructorMarker)null);
   public boolean active;

   public OptionsElement() {
      super((CoroutineContext.Key)KEY);
   }

   public static final class Key implements CoroutineContext.Key<OptionsElement> {
      private Key() {
      }

      /**
       * Lets KEY be built from outside the private constructor; the marker argument is ignored.
       */
      public Key(DefaultConstructorMarker marker) {
         this();
      }
   }
}
