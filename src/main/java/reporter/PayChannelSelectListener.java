/*
 * Forwards a pay channel chosen in the pay type adapter to the fragment's presenter. The presenter
 * is looked up on each call, because the adapter is built before the presenter exists; while it is
 * null, a selection is dropped.
 */
package reporter;

final class PayChannelSelectListener extends LambdaBase implements ResultAction {
   final IapCardFragment fragment;

   PayChannelSelectListener(IapCardFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object channel) {
      // The channel arrives boxed as a Number and is narrowed to int.
      this.invoke(((Number)channel).intValue());
      return KotlinUnit.INSTANCE;
   }

   public final void invoke(int it) {
      PurchasePresenter2 presenter = IapCardFragment.access$getPayPresenter$p(this.fragment);
      if (null != presenter) {
         presenter.updatePayChannel(it);
      }

   }
}
