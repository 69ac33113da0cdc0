/*
 * Passes a pay channel picked in the card grid to the fragment's presenter. The generic invoke
 * unboxes the Number argument first. Nothing happens while the fragment has no presenter, as
 * before initView runs.
 */
package reporter;

final class IapEightFragment$ChannelSelector extends LambdaBase implements ResultConsumer {
    final IapEightFragment fragment;

    public final void invoke(int channel) {
        PurchasePresenter2 purchasePresenter = IapEightFragment.presenterOf(this.fragment);
        if (purchasePresenter == null) {
            return;
        }
        purchasePresenter.updatePayChannel(channel);
    }

    @Override
    public Object invoke(Object channel) {
        invoke(((Number) channel).intValue());
        return KotlinUnit.INSTANCE;
    }

    IapEightFragment$ChannelSelector(IapEightFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
