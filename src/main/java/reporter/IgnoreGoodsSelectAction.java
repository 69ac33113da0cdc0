/*
 * Goods selection action that does nothing but check that the goods argument is non-null; the
 * untyped invoke casts its two arguments and returns KotlinUnit.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;

final class IgnoreGoodsSelectAction extends LambdaBase implements ResultFunction {
    public static final IgnoreGoodsSelectAction INSTANCE = new IgnoreGoodsSelectAction();

    @Override
    public Object invoke(Object goods, Object position) {
        this.invoke((Goods) goods, ((Number) position).intValue());
        return KotlinUnit.INSTANCE;
    }

    IgnoreGoodsSelectAction() {
        super(2);
    }

    public final void invoke(Goods goods, int position) {
        Intrinsics.checkNotNullParameter(goods, "$noName_0");
    }
}
