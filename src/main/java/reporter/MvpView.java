package reporter;

/**
 * A presenter's view (the same thing as PresenterView).
 */
public interface MvpView extends PresenterView {
}
