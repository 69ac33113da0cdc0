package reporter;

import com.britetia.weatherprojects.bean.AuthorModel;

import java.util.List;

/**
 * Presenter of the reporter choice screen: gives the reporters to the pager and the host list,
 * follows the page in view (name, dates, music, host-list highlight, button) and hands the chosen
 * reporter on, stamped with the time it was picked.
 */
public final class PersonPresenter extends BasePresenter implements AuthorCallbacks.Presenter {
    private List<ReporterInfo> models;
    private int currentPage;

    private AuthorCallbacks.AuthorView authorView() {
        PresenterView view = getView();
        return view instanceof AuthorCallbacks.AuthorView ? (AuthorCallbacks.AuthorView) view : null;
    }

    @Override
    public void loadAuthors(boolean isLoading, boolean hasMore) {
        AuthorCallbacks.AuthorView view = authorView();
        if (view == null) {
            return;
        }
        if (isLoading) {
            view.showLoading();
        }
        models = ConstellationData.instance.getConstellations();
        view.showAuthors(models);
        if (isLoading) {
            view.hideLoading();
        }
    }

    /**
     * The pager page that shows host-list entry pos, next to the page now in view.
     */
    @Override
    public int getPagerPosition(int pos) {
        if (models == null || models.isEmpty()) {
            return pos;
        }
        return currentPage - currentPage % models.size() + pos;
    }

    @Override
    public void onPageChanged(int pos, boolean value) {
        AuthorCallbacks.AuthorView view = authorView();
        if (view == null || models == null || models.isEmpty()) {
            return;
        }
        currentPage = pos;
        int index = pos % models.size();
        ReporterInfo info = models.get(index);
        view.showAuthorInfo(info.getName(), info.getDates());
        view.showAuthorCount(index);
        if (value) {
            view.playReporterVoice(info);
        }
        view.showPurchaseButton(new AuthorModel(info.getId(), info.getEnName(), 0L));
    }

    @Override
    public void onAuthorClick(AuthorModel data) {
        AuthorCallbacks.AuthorView view = authorView();
        if (view == null || data == null) {
            return;
        }
        data.setGetModelTime(System.currentTimeMillis());
        view.showAuthorSummary(data);
    }
}
