/*
 * Pay-channel callback handed to CardSelectAdapter: the boxed index is unboxed and passed to the
 * fragment's presenter as the new pay channel, and nothing happens while no presenter exists.
 */
package reporter;

final class PurchaseFragment$AdapterSupplier$1 extends LambdaBase implements GoodsCallback {
    final PurchaseFragment fragment;

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return KotlinUnit.INSTANCE;
    }

    public final void invoke(int index) {
        PurchasePresenter2 presenter = PurchaseFragment.getPresenter(fragment);
        if (presenter != null) {
            presenter.updatePayChannel(index);
        }
    }

    PurchaseFragment$AdapterSupplier$1(PurchaseFragment purchaseFragment) {
        super(1);
        this.fragment = purchaseFragment;
    }
}
