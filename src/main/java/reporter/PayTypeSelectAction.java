/*
 * Pay-type selection action: the untyped invoke unboxes the chosen index and passes it to the
 * fragment's presenter through updatePayChannel, doing nothing when no presenter exists yet.
 */
package reporter;

final class PayTypeSelectAction extends LambdaBase implements ValueCallback {
    final IapSixFragment fragment;

    @Override
    public Object invoke(Object value) {
        this.invoke(((Number) value).intValue());
        return KotlinUnit.INSTANCE;
    }

    public final void invoke(int i) {
        PurchasePresenter2 presenter = IapSixFragment.getPresenter(this.fragment);
        if (presenter != null) {
            presenter.updatePayChannel(i);
        }

    }

    PayTypeSelectAction(IapSixFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
