package reporter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The last ad events reported, kept for whoever reads them (debug screens, tests).
 */
public final class AdEventSink {
    private static final int MAX = 200;
    private static final List<Bundle> EVENTS = new ArrayList<>();

    static synchronized void deliver(int eventId, Bundle bundle) {
        Bundle copy = new Bundle(bundle);
        copy.putInt("event_id_i", eventId);
        EVENTS.add(copy);
        if (EVENTS.size() > MAX) {
            EVENTS.remove(0);
        }
    }

    public static synchronized List<Bundle> events() {
        return new ArrayList<>(EVENTS);
    }
}
