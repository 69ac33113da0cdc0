/*
 * Holds an image's size, name, description and tag, all fixed at construction, plus a bitmap that
 * can be attached or replaced later.
 */
package reporter;

import android.graphics.Bitmap;

public class ImageCard {
    /**
     * Null until setBitmap is called; getBitmap returns whatever was last set, including null.
     */
    private Bitmap bitmap;
    private final int width;
    private final int height;
    private final String name;
    private final String description;
    private final String tag;

    public ImageCard(int width, int height, String name, String description, String tag) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.description = description;
        this.tag = tag;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
