/*
 * A transparent OpenGL ES 2.0 surface drawn above other views, rendering through GLRenderer and
 * sending touches to native code. show adds it to a container and routes the container's touches
 * through myTouchListener. remove detaches it, clears that listener and stops the native side.
 */
package com.britetia.weatherprojects.live;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class GLView extends GLSurfaceView {

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Context context;
    public GLView(Context context) {
        super(context);
        this.context = context;
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; together with the TRANSPARENT format, the alpha lets views beneath show
        // through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        setEGLContextClientVersion(2);
        // The config and client-version calls above have to come before setRenderer, because
        // GLSurfaceView rejects them once the renderer is set.
        setRenderer(new GLRenderer());
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        //启动
        JniBridgeJava.nativeOnStart();
    }

    //显示
    public void show(ViewGroup root) {
        try {
            //启动
            JniBridgeJava.nativeOnStart();
            //设置上下文
            JniBridgeJava.SetContext(context);
            root.addView(this);
            root.setOnTouchListener(myTouchListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //移除对象
    public void remove(ViewGroup root) {
        try {
            root.removeView(this);
            root.setOnTouchListener(null);
            //销毁
            JniBridgeJava.nativeOnStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates are relative to the container the listener is attached to. Returning true
     * consumes every touch, and actions other than down, move and up, such as cancel, are not
     * forwarded.
     */
    public final View.OnTouchListener myTouchListener = (view, event) -> {
        float x = event.getX();
        float y = event.getY();
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    JniBridgeJava.nativeOnTouchesBegan(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    JniBridgeJava.nativeOnTouchesMoved(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    JniBridgeJava.nativeOnTouchesEnded(x, y);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    };

}
