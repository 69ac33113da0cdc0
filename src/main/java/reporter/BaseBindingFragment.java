package reporter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Base of the fragments that show one view binding: createBinding inflates it, initView sets it
 * up once the view exists (BaseFragment's steps under these names).
 */
public abstract class BaseBindingFragment extends BaseFragment<ViewBinding> {

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void initView(ViewBinding binding, Bundle savedInstanceState);

    /**
     * Drops the views a subclass looked up and kept.
     */
    public void clearCache() {
    }

    @Override
    protected ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return createBinding(inflater, container);
    }

    @Override
    protected void onBindingCreated(ViewBinding binding, Bundle savedInstanceState) {
        initView(binding, savedInstanceState);
    }
}
