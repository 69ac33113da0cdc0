/*
 * Reacts when a goods box is picked in BoxAdapter. A good of type "three" switches the fragment's
 * purchase button into try mode, and any other type switches it back to the normal button;
 * position is not used.
 */
package reporter;

final class IapEightFragment$GoodSelector extends LambdaBase implements ResultFunction {
    final IapEightFragment fragment;

    @Override
    public Object invoke(Object good, Object position) {
        invoke((Goods) good, ((Number) position).intValue());
        return KotlinUnit.INSTANCE;
    }

    public final void invoke(Goods goods, int position) {
        if ("three".equals(goods.getGoodType())) {
            IapEightFragment.showTryButton(this.fragment, true);
        } else {
            IapEightFragment.showTryButton(this.fragment, false);
        }
    }

    IapEightFragment$GoodSelector(IapEightFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
