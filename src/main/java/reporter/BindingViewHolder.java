/*
 * A RecyclerView view holder that keeps the ViewBinding it was built from and uses the binding's
 * root as its item view.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BindingViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
    private final T binding;

    /**
     * super must run first, so a null binding fails in getRoot before the Kotlin null check can
     * report it.
     */
    public BindingViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final T getBinding() {
        return this.binding;
    }
}
