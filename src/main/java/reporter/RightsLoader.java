package reporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the splash screen hears from the rights check (RightsPresenter).
 */
public final class RightsLoader {
    private RightsLoader() {
    }

    public interface Listener {
        /**
         * Rights are known; the callback runs the navigation they lead to.
         */
        void onLoadRightsSuccess(Function0<Unit> callback);

        void onLoadRightsFailed(String message);

        /**
         * No rights: the purchase path (video, then the purchase page).
         */
        void toWatchVideo();

        void toStartMain(String equityName, boolean needAdLive);
    }

    public interface Presenter {
        void attach(Listener listener);

        void detach(Listener listener);

        void destroy();

        void loadHasRights();
    }
}
