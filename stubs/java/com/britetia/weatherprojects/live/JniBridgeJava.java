// Stand-in for the Live2D Cubism bridge JniBridgeJava, whose native library is not available
// here: it keeps the lifecycle state and loads a model folder (<dir>/<name>.model3.json, from the
// app's assets or from its files dir), without drawing the model.
package com.britetia.weatherprojects.live;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public final class JniBridgeJava {
    private static final String TAG = "JniBridgeJava";
    private static Context context;
    private static boolean started;
    private static boolean surfaceReady;
    private static int width;
    private static int height;
    private static String loadedModel;
    private static float touchX;
    private static float touchY;

    private JniBridgeJava() {
    }

    public static void SetContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void nativeOnStart() {
        started = true;
    }

    public static void nativeOnStop() {
        started = false;
    }

    public static void nativeOnDestroy() {
        started = false;
        surfaceReady = false;
        loadedModel = null;
    }

    public static void nativeOnSurfaceCreated() {
        surfaceReady = true;
    }

    public static void nativeOnSurfaceChanged(int w, int h) {
        width = w;
        height = h;
    }

    public static void nativeOnDrawFrame() {
    }

    public static void nativeOnTouchesBegan(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public static void nativeOnTouchesMoved(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public static void nativeOnTouchesEnded(float x, float y) {
        touchX = x;
        touchY = y;
    }

    /**
     * Loads dir/name.model3.json. The model stays the previous one when the file is missing.
     */
    public static void LoadModel(String dir, String name) {
        String path = dir + "/" + name + ".model3.json";
        if (context == null) {
            Log.w(TAG, "LoadModel without context: " + path);
            return;
        }
        boolean found = false;
        try (InputStream in = context.getAssets().open(path)) {
            found = in.read() != -1;
        } catch (Exception e) {
            found = new File(context.getFilesDir(), path).isFile();
        }
        if (found) {
            loadedModel = dir;
        } else {
            Log.w(TAG, "model not found: " + path);
        }
    }

    /** The folder of the model loaded last, or null. */
    public static String getLoadedModel() {
        return loadedModel;
    }
}
