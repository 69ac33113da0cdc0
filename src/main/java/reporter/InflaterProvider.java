/*
 * Supplier that returns a LayoutInflater for the captured context each time it is invoked;
 * LoadingOverlay passes it to LazyFactory.lazy.
 */
package reporter;

import android.content.Context;
import android.view.LayoutInflater;

final class InflaterProvider extends LambdaBase<LayoutInflater> implements ResultSupplier<LayoutInflater> {

    final Context context;

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(this.context);
    }

    InflaterProvider(Context context) {
        super(0);
        this.context = context;
    }
}
