/*
 * Base for events that carry a name, a priority and realtime/persistent flags; each record goes to
 * EventRecordDispatcher stamped with the current time.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

public class EventBase {
    protected String eventName;
    protected int priority;
    protected boolean realtime;
    protected boolean persistent;

    public EventBase(String name, int priority, boolean realtime, boolean persistent) {
        this.eventName = name;
        this.priority = priority;
        this.realtime = realtime;
        this.persistent = persistent;
    }

    /**
     * Nothing is dispatched without an app context. The bundle is cloned so that puts or removes
     * the caller makes afterwards don't reach the dispatched copy.
     */
    protected final void record(int traceCode, Bundle bundle, int eventCode, String message, String extra) {
        Context context = AppContextHolder.getContext();
        if (null != context) {
            Bundle data = (null == bundle) ? null : (Bundle) bundle.clone();
            long timestamp = System.currentTimeMillis();
            EventRecordDispatcher.dispatch(eventName, traceCode, eventCode, message, extra, data, timestamp, this.realtime, this.persistent, this.priority);
        }
    }
}
