/*
 * Forwards each GLSurfaceView renderer callback, which runs on the GL thread, to the matching
 * native method of JniBridgeJava. Any Exception a call throws is printed and swallowed, so each
 * callback returns normally.
 */
package com.britetia.weatherprojects.live;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
    public GLRenderer() {
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            JniBridgeJava.nativeOnSurfaceCreated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            // width and height are the new surface size in pixels, passed unchanged to the native
            // side.
            JniBridgeJava.nativeOnSurfaceChanged(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            JniBridgeJava.nativeOnDrawFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
