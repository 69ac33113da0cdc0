package reporter;

/**
 * What a screen does with its presenter: attach its view, detach it, destroy the presenter.
 */
public interface MvpPresenter {
    void attachView(PresenterView view);

    void detachView(PresenterView view);

    void destroy();
}
