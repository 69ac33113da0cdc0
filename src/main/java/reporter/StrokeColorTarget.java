/*
 * Callback contract for any object that accepts a stroke color as an int.
 */
package reporter;

public interface StrokeColorTarget {
    void setStrokeColor(int color);
}
