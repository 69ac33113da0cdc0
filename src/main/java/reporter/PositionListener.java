/*
 * Callback receiving a position with two, three or four float components.
 */
package reporter;

public interface PositionListener {
    void onPosition(float x, float y);
    void onPosition(float x, float y, float z);
    void onPosition(float x, float y, float z, float w);
}
