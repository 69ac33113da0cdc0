/*
 * Bridges SplashPresenter's view callbacks to one RightsLoader listener at a time. attach makes
 * this object the presenter's view, loadHasRights starts the check, and the answer comes back
 * through showError, showEmpty or showGroup. Each of these reads the listener into a local, so it
 * does nothing once the listener has been detached or destroyed.
 */
package reporter;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

/**
 * RightsLoader.Presenter over SplashPresenter: its equity results become the listener's
 * navigation (showGroup to toStartMain, showEmpty to toWatchVideo, showError to a failure).
 */
public final class RightsPresenter implements RightsLoader.Presenter, SplashContract.View {
    private final SplashPresenter presenter = new SplashPresenter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RightsLoader.Listener listener;

    @Override
    public void attach(RightsLoader.Listener listener) {
        this.listener = listener;
        presenter.attachView(this);
    }

    @Override
    public void detach(RightsLoader.Listener listener) {
        // Only the listener currently attached can detach. A call with a stale listener leaves
        // both the listener and the presenter's view in place.
        if (this.listener == listener) {
            this.listener = null;
            presenter.detachView(this);
        }
    }

    @Override
    public void destroy() {
        listener = null;
        presenter.destroy();
    }

    @Override
    public void loadHasRights() {
        presenter.loadHasRights();
    }

    @Override
    public void showError(String message) {
        RightsLoader.Listener l = listener;
        if (l != null) {
            l.onLoadRightsFailed(message);
        }
    }

    @Override
    public void showEmpty() {
        RightsLoader.Listener l = listener;
        if (l != null) {
            // The navigation is deferred until the listener runs the callback. The lambda captured
            // the listener, so it still uses that one even if it was detached in between.
            l.onLoadRightsSuccess(() -> {
                l.toWatchVideo();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void showGroup(String equityName, boolean all) {
        RightsLoader.Listener l = listener;
        if (l != null) {
            l.onLoadRightsSuccess(() -> {
                l.toStartMain(equityName, all);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void post(Runnable runnable) {
        // The handler is bound to the main looper, so posted work runs on the main thread.
        handler.post(runnable);
    }
}
