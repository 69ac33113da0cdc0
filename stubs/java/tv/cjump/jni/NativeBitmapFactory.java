// Stand-in for DanmakuFlameMaster's tv.cjump.jni.NativeBitmapFactory (its native bitmap library
// isn't served): makes the bitmap with android.graphics.Bitmap, as the library does itself when
// its native part can't be loaded; nothing is allocated natively here.
package tv.cjump.jni;

import android.graphics.Bitmap;

public class NativeBitmapFactory {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
