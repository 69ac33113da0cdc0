/*
 * Checks whether EquityStore holds the given model's number and reports success or failure to the
 * view attached through BasePresenter. The report is made only if that view also implements
 * AuthorListeners.LoadListener; a null view or one of another type gets no callback after the
 * lookup.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import com.britetia.weatherprojects.bean.AuthorModel;

public final class AuthorModelHandler extends BasePresenter implements AuthorListeners.Presenter {
    public static final Companion Companion = new Companion();

    @Override
    public void bindAuthor(AuthorModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        if (EquityStore.Companion.hasModel(model.getModelNum())) {
            AuthorListeners.LoadListener loadListener = getListener();
            if (loadListener != null) {
                loadListener.onLoadSuccess();
            }
        } else {
            AuthorListeners.LoadListener loadListener = getListener();
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }
    }

    private AuthorListeners.LoadListener getListener() {
        PresenterView v = getView();
        // A view that is not a LoadListener yields null, which is why both branches of bindAuthor
        // check for null before calling back.
        AuthorListeners.LoadListener loadListener = v instanceof AuthorListeners.LoadListener ? (AuthorListeners.LoadListener) v : null;
        return loadListener;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public AuthorModelHandler() {}
}
