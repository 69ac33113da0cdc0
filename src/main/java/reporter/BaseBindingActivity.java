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

    private MvpPresenter presenter;

    /**
     * Attaches this screen (when it is the presenter's view) and destroys the presenter with it.
     */
    public void attachPresenter(MvpPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null && this instanceof PresenterView) {
            presenter.attachView((PresenterView) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            if (this instanceof PresenterView) {
                presenter.detachView((PresenterView) this);
            }
            presenter.destroy();
            presenter = null;
        }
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

    /**
     * Called when the screen leaves the foreground (MainActivity.onPause); logs the page as hidden.
     */
    protected void onPageHidden() {
        Logger.log(getClass().getSimpleName() + ": page hidden");
    }
}
