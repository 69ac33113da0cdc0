package reporter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the fragments that show one view binding: createBinding inflates it, initView sets it
 * up once the view exists.
 */
public abstract class BaseBindingFragment extends Fragment {
    private ViewBinding binding;

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void initView(ViewBinding binding, Bundle savedInstanceState);

    /**
     * Drops the views a subclass looked up and kept.
     */
    public void clearCache() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(binding, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public ViewBinding getBinding() {
        return binding;
    }
}
