package reporter;

import com.britetia.weatherprojects.bean.AuthorModel;

import java.util.List;

/**
 * Groups the author presenter and view contracts, each extending the shared base presenter or view
 * type.
 */
public interface AuthorCallbacks {
    interface AuthorPresenter extends BasePresenter {
        void onAuthorSelected(AuthorModel data);
        void update(boolean isLoading, boolean hasMore);
        int authorAt(int pos);
        void setAuthorEnabled(int pos, boolean value);

    }

    interface AuthorView extends PresenterView {
        void showAuthor(AuthorModel data);
        void showInfo(String code, String msg);
        void showInfoList(List<ReporterInfo> infoList);
        void showReporterInfo(ReporterInfo info);
        void showAuthorCount(int count);
        void showAuthorSummary(AuthorModel data);

    }

}
