package com.britetia.weatherprojects;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: creates App from the manifest, opens the launcher activity and
 * follows every activity that the app starts, printing its texts and saving a screenshot under
 * target/screens/. -Dstart.click=Activity:viewId,... taps views on the way (e.g. SplashActivity:tv_agree);
 * -Dstart.again=true starts the launcher once more at the end; -Dstart.hot=true sends the app to the background and back; -Dstart.grant=permission,... grants permissions.
 */
@RunWith(StubRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = Integer.getInteger("start.screens", 12);
    /** Where the screenshots go: -Dstart.shots=DIR, else target/screens. */
    private static final File SHOTS = new File(System.getProperty("start.shots", "target/screens"));

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        // Robolectric's MediaPlayer plays a data source only when told its length: the host's default.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // -Dstart.grant=android.permission.X,... grants runtime permissions up front, as a user would.
        for (String permission : System.getProperty("start.grant", "").split(",")) {
            if (!permission.isEmpty()) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        // -Dstart.volume=N sets the media volume (Robolectric's is 0, which the voice job reads as silent).
        ((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE))
                .setStreamVolume(android.media.AudioManager.STREAM_MUSIC, Integer.getInteger("start.volume", 0), 0);
        settle();
        tasks();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = next.getComponent().getClassName();
        try {
            Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] the launcher " + launcher + " is not in the build yet");
            return;
        }
        List<String> clicks = new ArrayList<>(List.of(System.getProperty("start.click", "").split(",")));
        SHOTS.mkdirs();
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            opened.add(controller);
            Activity activity = controller.get();
            current = activity;
            settle();
            show(n + "", activity);
            // Activity#K:... taps only on the K-th screen of that activity (plain Activity:... on its first).
            int k = screensOf.merge(cls.getSimpleName(), 1, Integer::sum);
            for (String click : new ArrayList<>(clicks)) {
                String[] parts = click.split(":", 2);
                if (parts.length == 2 && (parts[0].equals(cls.getSimpleName()) || parts[0].equals(cls.getSimpleName() + "#" + k))) {
                    clicks.remove(click);
                    // viewId=text types the text instead of tapping; {code} is the code the
                    // account stand-in printed last.
                    String[] target = parts[1].split("=", 2);
                    // viewId#N taps the N-th row (child) of a list.
                    String[] row = target[0].split("#", 2);
                    int id = activity.getResources().getIdentifier(row[0], "id", app.getPackageName());
                    // A view without an id (e.g. CrashUploadActivity's "Upload") is found by its text.
                    View v = id == 0 ? withText(activity.getWindow().getDecorView(), row[0]) : find(activity, id);
                    if (v != null && row.length == 2) {
                        v = ((ViewGroup) v).getChildAt(Integer.parseInt(row[1]));
                    }
                    System.out.println("[start] " + (target.length == 2 ? "type " : "tap ") + click + (v == null ? " (not shown)" : ""));
                    if (v != null) {
                        if (target.length == 2) {
                            ((TextView) v).setText(target[1].replace("{code}", String.valueOf(stubs.AccountStub.lastCode())));
                        } else {
                            v.performClick();
                        }
                        settle();
                        tasks();
                        show(n + "-" + target[0].replace('#', '_'), activity);
                    }
                }
            }
            next = shadowOf(app).getNextStartedActivity();
            if (next == null && activity.isFinishing()) {
                System.out.println("[start] " + cls.getSimpleName() + " finished");
            }
            // -Dstart.crash=N: once the screens stop, N exceptions in a row go uncaught on the main
            // thread (handed to its handler as the runtime does); the screen a crash opens is followed.
            int crashes = next == null ? Integer.getInteger("start.crash", 0) : 0;
            for (int c = 1; c <= crashes; c++) {
                System.setProperty("start.crash", "0");
                while (shadowOf(app).getNextStartedService() != null) {
                    // services started before the crash: not its own
                }
                Thread main = Thread.currentThread();
                main.getUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException("start.crash " + c));
                Intent a = shadowOf(app).getNextStartedActivity();
                Intent s = shadowOf(app).getNextStartedService();
                System.out.println("[start] uncaught exception " + c + ": started " + (a == null ? "no activity" : a.getComponent().getShortClassName())
                        + ", " + (s == null ? "no service" : s.getComponent().getShortClassName())
                        + (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()) ? ", process killed" : ""));
                next = next == null ? a : next;
            }
            // -Dstart.hot=true: once the screens stop, every screen goes to the background and the
            // last one still open comes back (a hot start); the screen that this opens is followed.
            if (next == null && Boolean.getBoolean("start.hot")) {
                System.setProperty("start.hot", "false");
                org.robolectric.android.controller.ActivityController<? extends Activity> back = null;
                for (org.robolectric.android.controller.ActivityController<? extends Activity> c : opened) {
                    c.pause().stop();
                    back = c.get().isFinishing() ? back : c;
                }
                System.out.println("[start] hot start: " + back.get().getClass().getSimpleName() + " to the background and back");
                settle();
                back.restart().resume();
                settle();
                next = shadowOf(app).getNextStartedActivity();
            }
            // -Dstart.again=true: once the screens stop, starts the launcher a second time (the app's data kept).
            if (next == null && Boolean.getBoolean("start.again")) {
                System.setProperty("start.again", "false");
                System.out.println("[start] second start");
                next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
        }
    }

    /** The first shown view whose text is the given one. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A view of the activity, or of a dialog it shows. */
    private static View find(Activity activity, int id) {
        View v = activity.findViewById(id);
        for (android.app.Dialog d : dialogsOf(activity)) {
            v = v == null ? d.findViewById(id) : v;
        }
        return v;
    }

    /** The dialogs (plain ones and those of dialog fragments) that the activity shows now. */
    private static List<android.app.Dialog> dialogsOf(Activity activity) {
        List<android.app.Dialog> shown = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != activity) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** Prints which init tasks have run (reporter.InitTaskManager.hasRun), read by reflection. */
    static void tasks() {
        String[] names = {"TradeModuleInit", "AdInitTask", "OdinInitTask", "InitPushTask", "BuglyInitTask",
                "SupportInitTask", "StatInitTask", "LocationModule"};
        List<String> state = new ArrayList<>();
        try {
            Class<?> manager = Class.forName("reporter.InitTaskManager");
            for (String name : names) {
                Object run = manager.getMethod("hasRun", Class.class).invoke(null, Class.forName("reporter." + name));
                state.add(name + (Boolean.TRUE.equals(run) ? " ran" : " waits"));
            }
        } catch (Exception e) {
            state.add("not in the build yet (" + e + ")");
        }
        System.out.println("[start] init tasks: " + String.join(", ", state));
    }

    /** Lets the main looper and the app's background work run for a while (-Dstart.settle steps of 500 ms). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < Integer.getInteger("start.settle", 60); i++) {
            if (current != null) {
                surfaces(current.getWindow().getDecorView());
                watch();
            }
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new ArrayList<>();
    private static Activity current;
    private static Activity watched;
    private static List<String> seen;
    private static int changes;

    /** -Dstart.watch=true: prints and saves the screen whenever its visible texts change while settling (e.g. an ad shown and gone between two taps). */
    private static void watch() {
        if (!Boolean.getBoolean("start.watch")) {
            return;
        }
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        if (current == watched && !texts.equals(seen)) {
            try {
                show("w" + (++changes), current);
            } catch (Exception e) {
                System.out.println("[start] watch: " + e);
            }
        }
        watched = current;
        seen = texts;
    }
    private static final java.util.Map<String, Integer> screensOf = new java.util.HashMap<>();
    private static android.widget.Toast lastToast;
    private static final java.util.Set<View> created = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** Robolectric never makes a surface: tells a (non-GL) SurfaceView's callbacks once it is shown, as the platform does. */
    private static void surfaces(View v) {
        if (v instanceof android.view.SurfaceView && !(v instanceof android.opengl.GLSurfaceView) && v.isShown() && created.add(v)) {
            android.view.SurfaceView sv = (android.view.SurfaceView) v;
            for (android.view.SurfaceHolder.Callback c : new ArrayList<>(((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(sv)).getFakeSurfaceHolder().getCallbacks())) {
                c.surfaceCreated(sv.getHolder());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void show(String n, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        List<View> dialogs = new ArrayList<>();
        collect(root, texts);
        java.util.Map<android.app.Dialog, String> tags = new java.util.HashMap<>();
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            tags(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), tags);
        }
        for (android.app.Dialog d : dialogsOf(activity)) {
            texts.add("[dialog " + tags.getOrDefault(d, d.getClass().getSimpleName()) + "]");
            dialogs.add(d.getWindow().getDecorView());
            collect(dialogs.get(dialogs.size() - 1), texts);
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            texts.add("[toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "]");
        }
        System.out.println("[screen " + n + "] " + name + ": " + String.join(" | ", texts));
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        // Shown dialogs are drawn over the screen, a window shorter than the screen at its bottom.
        for (View d : dialogs) {
            canvas.save();
            canvas.translate(0, Math.max(0, root.getHeight() - d.getHeight()));
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream o = new FileOutputStream(new File(SHOTS, n + "-" + name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** The tag of each dialog fragment's dialog, child fragments' included. */
    private static void tags(androidx.fragment.app.FragmentManager fragments, java.util.Map<android.app.Dialog, String> out) {
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                out.put(((androidx.fragment.app.DialogFragment) f).getDialog(), f.getTag());
            }
            tags(f.getChildFragmentManager(), out);
        }
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
