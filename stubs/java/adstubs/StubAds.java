// Shared part of the ad SDK stand-ins (Kuaishou, Baidu Mobads, GroMore, GDT, Pangolin are not served):
// placement id checks, the settings file ad_stubs.properties and the placeholder ad view.
package adstubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

public final class StubAds {
    private static final Pattern ID = Pattern.compile("[0-9A-Za-z_]{1,64}");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Properties settings;

    private StubAds() {
    }

    /** A placement id is well formed when it is 1..64 letters, digits or underscores. */
    public static boolean isWellFormed(String placementId) {
        return placementId != null && ID.matcher(placementId).matches();
    }

    public static synchronized String setting(String key, String def) {
        String sys = System.getProperty("ad_stubs." + key);
        if (sys != null) {
            return sys;
        }
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = StubAds.class.getClassLoader().getResourceAsStream("ad_stubs.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (Exception ignored) {
            }
        }
        return settings.getProperty(key, def);
    }

    /** eCPM of a placement: "<sdk>.<id>.ecpm", else "<sdk>.default.ecpm", else 0. */
    public static int ecpm(String sdk, String placementId) {
        String v = setting(sdk + "." + placementId + ".ecpm", setting(sdk + ".default.ecpm", "0"));
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether a placement fills: "<sdk>.<id>.fill" (default true). */
    public static boolean fills(String sdk, String placementId) {
        return Boolean.parseBoolean(setting(sdk + "." + placementId + ".fill", "true"));
    }

    public static long showDurationMs() {
        return Long.parseLong(setting("show.duration.ms", "3000").trim());
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    /** The placeholder ad: a solid view with the word "Ad". */
    public static FrameLayout placeholder(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(48);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** A small labelled button placed in a corner of the placeholder (close, skip). */
    public static TextView addButton(FrameLayout frame, String label, int gravity, View.OnClickListener click) {
        TextView button = new TextView(frame.getContext());
        button.setText(label);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.rgb(0xFF, 0xEB, 0x3B));
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(click);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        frame.addView(button, lp);
        return button;
    }

    /** Shows a full-screen placeholder over the activity, the way the SDKs open their own page. */
    public static FrameLayout showFullScreen(Activity activity) {
        FrameLayout frame = placeholder(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
