package com.britetia.weatherprojects;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.network.base.CityInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import reporter.NetworkManager;

/** Small helpers shared by the city tests. */
final class CityTestSupport {

    private CityTestSupport() {
    }

    static CityInfo saveCity(String id, String name) {
        CityInfo city = new CityInfo();
        city.setCityId(id);
        city.setName(name);
        NetworkManager.INSTANCE.addCity(city);
        return city;
    }

    /** Runs the main looper until the condition holds (the stand-in servers answer on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The main looper's clock moves only when told to: each step lets 25 ms pass on it (so
        // delayed posts run) and on the wall clock (so the stand-in servers can answer).
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static View row(RecyclerView list, int position) {
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
