package reporter;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base of the presenters: holds the attached view and a main-thread coroutine scope (see
 * BasePresenterKt.launch) that destroy() cancels.
 */
public abstract class BasePresenter implements MvpPresenter {
    private PresenterView view;
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public PresenterView getView() {
        return view;
    }

    public CoroutineScope getScope() {
        return scope;
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = view;
    }

    @Override
    public void detachView(PresenterView view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
        view = null;
        CoroutineScopeKt.cancel(scope, null);
    }
}
