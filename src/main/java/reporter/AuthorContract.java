/*
 * Declares the author screen's view contract (loading, error, content and tip text) and its
 * presenter contract (content type and author model).
 */
package reporter;

import com.britetia.weatherprojects.bean.AuthorModel;

public interface AuthorContract {

    interface AuthorView extends PresenterView {

        void showError(String errorMsg);

        void showLoading();

        void hideLoading();

        void showContent();

        void setTipText(String text);

        void getDisplayMetrics();
    }

    interface Presenter extends MvpPresenter {

        void setContentType(int type);

        void setAuthor(AuthorModel author);
    }

}
