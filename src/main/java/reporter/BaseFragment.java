package reporter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the fragments that show one view binding: onCreateView inflates it (inflateBinding),
 * onViewCreated hands it to onBindingCreated, and it is dropped when the view is destroyed, so
 * getBinding() is null outside the view's lifetime.
 */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment {
    private B binding;
    private BasePresenter presenter;

    protected abstract B inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void onBindingCreated(B binding, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindingCreated(binding, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public B getBinding() {
        return binding;
    }

    /**
     * The presenter is destroyed with the fragment.
     */
    public void bindPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Drops the views a subclass looked up and kept; called when its view is destroyed.
     */
    public void clearViewCache() {
    }
}
