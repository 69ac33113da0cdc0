/*
 * Listener that DanmakuHelper.init attaches to the view. On onPrepared it starts the view, then
 * starts the replay timer only when danuList holds entries; with an empty list no timer runs until
 * resume restarts one. The other callbacks only check their argument for null.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class DanmakuViewCallback implements DanmakuViewListeners.Listener {
    DanmakuViewCallback() {
        super();
    }

    @Override
    public void onPrepared() {
        DanmakuView danmakuView = DanmakuHelper.getDanmakuView();
        if (danmakuView != null) {
            danmakuView.start();
        }
        Collection collection = DanmakuHelper.getDanmuList();
        if (collection == null || collection.isEmpty()) {
            return;
        }
        DanmakuHelper.startTimer(DanmakuHelper.INSTANCE);
    }

    @Override
    public void onDanmakuShown(BaseDanmaku danmaku) {
        Intrinsics.checkNotNullParameter(danmaku, "danmaku");
    }

    @Override
    public void onTimerUpdate(DanmakuTimer timer) {
        Intrinsics.checkNotNullParameter(timer, "timer");
    }

    @Override
    public void onFinished() {
    }
}
