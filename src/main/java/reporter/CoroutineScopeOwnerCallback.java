/*
 * Stateless singleton one-argument function that accepts a CoroutineScope, does nothing and
 * returns unit. The fragment passes it to its countdown helper.
 */
package reporter;

final class CoroutineScopeOwnerCallback extends Lambda implements Function1 {

    public static final CoroutineScopeOwnerCallback INSTANCE =
        new CoroutineScopeOwnerCallback();

    CoroutineScopeOwnerCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        invoke((kotlinx.coroutines.CoroutineScope) it);
        return KotlinUnit.INSTANCE;
    }

    public final void invoke( kotlinx.coroutines.CoroutineScope it ) {
        // 无需处理
    }
}
