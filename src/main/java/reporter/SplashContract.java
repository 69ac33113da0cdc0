package reporter;

/**
 * The splash rights check: SplashPresenter loads the user's equities and answers through View.
 */
public interface SplashContract {

    interface View extends PresenterView {
        void showError(String message);

        /**
         * The user holds no equity.
         */
        void showEmpty();

        /**
         * The user holds the named equity; all is true when every zodiac code is covered.
         */
        void showGroup(String equityName, boolean all);

        void post(Runnable runnable);
    }

    interface Presenter {
        void loadHasRights();
    }
}
