/*
 * Holds the listener type a DanmakuView user implements: DanmakuView.Callback plus item-shown,
 * timer-update and finished events.
 */
package reporter;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class DanmakuViewListeners {
    private DanmakuViewListeners() {
    }

    /**
     * Events of a DanmakuView.
     */
    public interface Listener extends DanmakuView.Callback {
        void onDanmakuShown(BaseDanmaku danmaku);

        void onTimerUpdate(DanmakuTimer timer);

        void onFinished();
    }
}
