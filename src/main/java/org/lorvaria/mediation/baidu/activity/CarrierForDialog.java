package org.lorvaria.mediation.baidu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Carries a dialog-style ad (Baidu express interstitial): show(..) shows it over the given
 * activity, or starts this blank screen to host it when only a context is known. The ad's state
 * changes are routed by the returned identity; a hosting screen ends when the ad closes.
 */
public class CarrierForDialog extends Activity {
    private static final String EXTRA_IDENTITY = "carrier_identity";
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final Map<Integer, DialogAd> PENDING = new ConcurrentHashMap<>();
    private static final Map<Integer, AdStateChangedListener> LISTENERS = new ConcurrentHashMap<>();

    /** Shows the ad over an activity. */
    public interface DialogAd {
        void show(Activity activity);
    }

    public interface AdStateChangedListener {
        void onAdClick();

        void onAdClose();

        void onADExposed();

        void onADExposureFailed();
    }

    public static Integer show(Activity activity, DialogAd dialogAd, Object params) {
        Integer identity = NEXT.getAndIncrement();
        dialogAd.show(activity);
        return identity;
    }

    public static Integer show(Context context, DialogAd dialogAd, Object params) {
        Integer identity = NEXT.getAndIncrement();
        PENDING.put(identity, dialogAd);
        Intent intent = new Intent(context, CarrierForDialog.class);
        intent.putExtra(EXTRA_IDENTITY, identity.intValue());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return identity;
    }

    /** Tells the listener of an identity (a hosting screen) what happened to its ad. */
    public static void onAdStateChanged(Integer identity, Consumer<AdStateChangedListener> change) {
        if (identity == null) {
            return;
        }
        AdStateChangedListener listener = LISTENERS.get(identity);
        if (listener != null) {
            change.accept(listener);
        }
    }

    private int identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identity = getIntent().getIntExtra(EXTRA_IDENTITY, 0);
        DialogAd dialogAd = PENDING.remove(identity);
        if (dialogAd == null) {
            finish();
            return;
        }
        LISTENERS.put(identity, new AdStateChangedListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                finish();
            }

            @Override
            public void onADExposed() {
            }

            @Override
            public void onADExposureFailed() {
                finish();
            }
        });
        dialogAd.show(this);
    }

    @Override
    protected void onDestroy() {
        LISTENERS.remove(identity);
        super.onDestroy();
    }
}
