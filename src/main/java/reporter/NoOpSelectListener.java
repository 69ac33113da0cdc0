/*
 * Shared selection callback for the goods adapter that only null-checks the goods argument and
 * ignores the position.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;

final class NoOpSelectListener extends LambdaBase implements ResultFunction {
   public static final NoOpSelectListener INSTANCE = new NoOpSelectListener();

   NoOpSelectListener() {
      super(2);
   }

   @Override
   public Object invoke(Object goods, Object position) {
      // Unboxes the position and returns Unit, as the two-argument function interface expects.
      this.invoke((Goods)goods, ((Number)position).intValue());
      return KotlinUnit.INSTANCE;
   }

   public final void invoke(Goods $noName_0, int $noName_1) {
      Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
   }
}
