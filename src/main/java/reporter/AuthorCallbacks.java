/*
 * Declares the contract between an author-list presenter and its view: the presenter takes author
 * clicks, load requests with loading and has-more flags, and pager position changes, while the
 * view shows loading state, authors, counts, summaries and purchase buttons and plays a reporter's
 * voice.
 */
package reporter;

import com.britetia.weatherprojects.bean.AuthorModel;

import java.util.List;

public interface AuthorCallbacks {
    interface Presenter extends MvpPresenter {
        void onAuthorClick(AuthorModel data);
        void loadAuthors(boolean isLoading, boolean hasMore);
        int getPagerPosition(int pos);
        void onPageChanged(int pos, boolean value);

    }

    interface AuthorView extends PresenterView {
        void showLoading();
        void hideLoading();
        void showPurchaseButton(AuthorModel data);
        void showAuthorInfo(String name, String date);
        void showAuthors(List<ReporterInfo> infoList);
        void playReporterVoice(ReporterInfo info);
        void showAuthorCount(int count);
        void showAuthorSummary(AuthorModel data);

    }

}
