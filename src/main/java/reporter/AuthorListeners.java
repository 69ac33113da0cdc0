/*
 * Pairs a presenter that binds an author model with a view callback reporting load success or
 * failure.
 */
package reporter;

import com.britetia.weatherprojects.bean.AuthorModel;

public interface AuthorListeners {
    interface Presenter extends MvpPresenter {
        void bindAuthor(AuthorModel mode);
    }

    interface LoadListener extends PresenterView {

        void onLoadSuccess();

        void onLoadFailed();
    }
}
