package reporter;

import android.graphics.Bitmap;

public interface BitmapLoader {
  /**
   * Loads and returns a Bitmap given a layer.
   */
  Bitmap load(ImageCard layer);
}
