/*
 * Pairs a bitmap with a rotation angle in degrees. It reports the width and height after rotation
 * and builds a matrix that draws the bitmap rotated within those bounds.
 */
package reporter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Reduced modulo 360, and negative input stays negative: 450 becomes 90, while -90 stays
        // -90.
        this.rotation = rotation % 360;
    }

    public void recycle() {
        // After recycle the bitmap is null, so both size getters return 0 and the matrix stays the
        // identity.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotatedWidth() {
        if (bitmap == null) return 0;
        if (isSideways()) {
            return bitmap.getHeight();
        } else {
            return bitmap.getWidth();
        }
    }

    public int getRotatedHeight() {
        if (bitmap == null) return 0;
        if (isSideways()) {
            return bitmap.getWidth();
        } else {
            return bitmap.getHeight();
        }
    }

    public Matrix getRotationMatrix() {
        Matrix m = new Matrix();
        if (bitmap != null && rotation != 0) {
            // Moves the bitmap's center to the origin, rotates around it, then moves it to the
            // center of the rotated bounds. For example, a 400x200 bitmap at 90 degrees lands
            // inside a 200x400 area.
            m.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            m.postRotate(rotation);
            m.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return m;
    }

    public boolean isSideways() {
        // True for 90, 270, -90 and -270. Integer division makes an angle of 100 count as sideways
        // as well.
        return ((rotation / 90) % 2) != 0;
    }

    public int getRotation() {
        return rotation;
    }
}
