/*
 * Contract for an object that holds drawing state (priority, alpha, bounds, scale, range,
 * per-RenderKind flags and size values) and measures BaseDanmaku items.
 */
package reporter;

public interface RenderState {
    int getPriority();

    float getAlpha();

    int getKindIndex(RenderKind kind);

    void setBounds(float min, int length, float max);

    void setPriority(int priority);

    void setRange(int start, int end);

    void setValues(int id, float[] values);

    /**
     * Per-kind "drawn" and "enabled" are separate flags with separate setters.
     */
    void setKindDrawn(RenderKind kind, boolean draw);

    void setEnabled(boolean visible);

    int getCount();

    int getHeight();

    int getOffset();

    int getStride();

    int getLength();

    void setScale(float scaleX);

    void setKind(RenderKind kind);

    void setKindEnabled(RenderKind kind, boolean enabled);

    boolean isActive();

    float getWeight();

    int getDepth();

    int getWidth();

    /** Measures the item's width and height as it will be drawn. */
    void measure(BaseDanmaku item, boolean fromWorkerThread);
}
