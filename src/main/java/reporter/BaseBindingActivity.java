package reporter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the screens that show one view binding: onCreate inflates it (inflateBinding), sets it as
 * the content and hands it to onContentViewCreated.
 */
public abstract class BaseBindingActivity<B extends ViewBinding> extends AppCompatActivity {
    protected B binding;

    protected abstract B inflateBinding(LayoutInflater inflater);

    protected void onContentViewCreated(B binding, Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        onContentViewCreated(binding, savedInstanceState);
    }

    public B getBinding() {
        return binding;
    }

    /**
     * False once the screen is finishing or destroyed.
     */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }
}
