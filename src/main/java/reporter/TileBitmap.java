/*
 * Keeps one drawing bitmap with a reusable Canvas and can cut it into a grid of smaller tile
 * bitmaps for drawing. setBitmapSize allocates or clears the bitmap, splitIntoTiles copies it into
 * tiles when it exceeds the given maximums, draw paints either the tiles or the whole bitmap, and
 * recycle frees everything. Any resize or reuse discards existing tiles, so splitIntoTiles must
 * run again after new content is drawn. draw and recycle synchronize on the instance.
 */
package reporter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.lang.reflect.Array;

import tv.cjump.jni.NativeBitmapFactory;

public class TileBitmap {
    public Bitmap bitmap;
    public int width;
    public int height;
    public Bitmap[][] tiles;
    private int density;
    public Canvas canvas;
    public Object lock;

    public void setBitmapSize(int width, int height, int density, boolean sameSize, int bitDepth) {
        // With sameSize true the bitmap is replaced whenever either dimension changes. Otherwise
        // it is replaced only when the request is larger in some dimension: a current 800x600
        // asked for 400x300 keeps the old bitmap and its 800x600 size. A missing bitmap always
        // forces allocation.
        if ((sameSize ? width != this.width || height != this.height : width > this.width || height > this.height) || this.bitmap == null) {
            if (this.bitmap != null) {
                recycle();
            }
            this.width = width;
            this.height = height;
            // bitDepth 32 selects ARGB_8888, and any other value gives ARGB_4444. A non-positive
            // density leaves both the stored density and the bitmap's own density unchanged.
            this.bitmap = NativeBitmapFactory.createBitmap(width, height, bitDepth == 32 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444);
            if (density > 0) {
                this.density = density;
                this.bitmap.setDensity(density);
            }
            // The Canvas is created once and rebound to each new bitmap; a newly created Canvas
            // takes the passed density even when it is not positive.
            if (this.canvas == null) {
                this.canvas = new Canvas(this.bitmap);
                this.canvas.setDensity(density);
            } else {
                this.canvas.setBitmap(this.bitmap);
            }
            return;
        }
        // Reuse path: clear to fully transparent (colour 0), rebind the Canvas and drop the old
        // tiles.
        this.bitmap.eraseColor(0);
        this.canvas.setBitmap(this.bitmap);
        recycleTiles();
    }

    public synchronized void recycle() {
        // Fields are cleared before the old bitmap is recycled, so the instance no longer refers
        // to it once it becomes unusable.
        Bitmap bitmap = this.bitmap;
        this.bitmap = null;
        this.height = 0;
        this.width = 0;
        if (bitmap != null) {
            bitmap.recycle();
        }
        recycleTiles();
        this.lock = null;
    }

    public void splitIntoTiles(int tileWidth, int lineHeight, int maxWidth, int maxHeight) {
        recycleTiles();
        if (this.width <= 0) {
            return;
        }
        if (this.height <= 0) {
            return;
        }
        if (this.bitmap == null) {
            return;
        }
        // Tiling happens only when the bitmap exceeds maxWidth or maxHeight; otherwise tiles stay
        // null and draw uses the whole bitmap.
        if (this.width > maxWidth || this.height > maxHeight) {
            // Cell size is the tile size capped by the maximum, and the counts round up. A
            // 1000x300 bitmap with tile 400x200 and max 512x512 gives 3 columns and 2 rows, then
            // blocks of 1000/3 = 333 by 300/2 = 150 pixels.
            int cellW = Math.min(maxWidth, tileWidth);
            int cellH = Math.min(maxHeight, lineHeight);
            int columnCount = (this.width / cellW) + (this.width % cellW == 0 ? 0 : 1);
            int rowCount = (this.height / cellH) + (this.height % cellH == 0 ? 0 : 1);
            int xBlockW = this.width / columnCount;
            int yBlockH = this.height / rowCount;
            // Builds a rowCount by columnCount array, indexed [row][column].
            Bitmap[][] tiles = (Bitmap[][]) Array.newInstance(Bitmap.class, new int[]{rowCount, columnCount});
            if (this.canvas == null) {
                this.canvas = new Canvas();
                if (this.density > 0) {
                    this.canvas.setDensity(this.density);
                }
            }
            Rect srcRect = new Rect();
            Rect dstRect = new Rect();
            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    // Tiles are always ARGB_8888 whatever the main bitmap's config. Each receives
                    // the block at (column, row), and because its bounds equal the block size the
                    // copy is one to one.
                    tiles[row][column] = NativeBitmapFactory.createBitmap(xBlockW, yBlockH, Bitmap.Config.ARGB_8888);
                    if (this.density > 0) {
                        tiles[row][column].setDensity(this.density);
                    }
                    this.canvas.setBitmap(tiles[row][column]);
                    srcRect.set(xBlockW * column, yBlockH * row, (xBlockW * column) + xBlockW, (yBlockH * row) + yBlockH);
                    dstRect.set(0, 0, tiles[row][column].getWidth(), tiles[row][column].getHeight());
                    this.canvas.drawBitmap(this.bitmap, srcRect, dstRect, null);
                }
            }
            // The Canvas is rebound to the main bitmap, and the grid published, only after every
            // tile has been filled.
            this.canvas.setBitmap(this.bitmap);
            this.tiles = tiles;
        }
    }

    /**
     * Nulls the field before recycling, so the array is detached before its bitmaps become
     * unusable.
     */
    private void recycleTiles() {
        Bitmap[][] tiles = this.tiles;
        this.tiles = null;
        if (tiles != null) {
            for (int i = 0; i < tiles.length; i++) {
                for (int i2 = 0; i2 < tiles[i].length; i2++) {
                    if (tiles[i][i2] != null) {
                        tiles[i][i2].recycle();
                        tiles[i][i2] = null;
                    }
                }
            }
        }
    }

    public final synchronized boolean draw(Canvas canvas, float left, float top, Paint paint) {
        int i = 0;
        float tileX;
        // Each tile is placed at left/top plus its own width times its column and its own height
        // times its row, and tiles lying wholly outside the canvas are skipped. The method returns
        // false only when there are neither tiles nor a bitmap.
        if (this.tiles != null) {
            while (i < this.tiles.length) {
                for (int i2 = 0; i2 < this.tiles[i].length; i2++) {
                    Bitmap bitmap = this.tiles[i][i2];
                    if (bitmap != null) {
                        tileX = left + ((float) (bitmap.getWidth() * i2));
                        if (tileX <= ((float) canvas.getWidth()) && ((float) bitmap.getWidth()) + tileX >= 0.0f) {
                            float tileY = top + ((float) (bitmap.getHeight() * i));
                            if (tileY <= ((float) canvas.getHeight()) && ((float) bitmap.getHeight()) + tileY >= 0.0f) {
                                canvas.drawBitmap(bitmap, tileX, tileY, paint);
                            }
                        }
                    }
                }
                i++;
            }
            return true;
        } else if (this.bitmap == null) {
            return false;
        } else {
            canvas.drawBitmap(this.bitmap, left, top, paint);
            return true;
        }
    }

}
