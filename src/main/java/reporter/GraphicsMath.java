/*
 * Static geometry and numeric helpers for Lottie data: converting a ShapeData contour to an
 * android.graphics.Path, floor-based modulo, clamping, interpolation, range tests and a KeyPath
 * match helper. toPath keeps the previous vertex in a shared static PointF between segments.
 */
package reporter;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class GraphicsMath {

    private static PointF p = new PointF();

    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    /**
     * Resets outPath, moves to the initial point, emits one segment per curve ending at its
     * vertex, and closes the path when the shape is closed.
     */
    public static void toPath(ShapeData data, Path outPath) {
        outPath.reset();
        PointF moveTo = data.getInitialPoint();
        outPath.moveTo(moveTo.x, moveTo.y);
        p.set(moveTo.x, moveTo.y);

        for (int i = 0; i < data.getCurves().size(); i++) {
            CubicCurveData curveData = data.getCurves().get(i);

            PointF cp1 = curveData.getControlPoint1();
            PointF cp2 = curveData.getControlPoint2();
            PointF ep = curveData.getVertex();

            // With the first control point on the segment start and the second on its end, the
            // cubic is straight, so lineTo is used.
            boolean isALine = cp1.equals(p) && cp2.equals(ep);
            if (isALine) {
                outPath.lineTo(ep.x, ep.y);
            } else {
                outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, ep.x, ep.y);
            }

            p.set(ep.x, ep.y);
        }

        if (data.isClosed()) {
            outPath.close();
        }
    }

    /**
     * Truncates both floats toward zero first, so floorMod(-7.5f, 2f) works on -7 and 2.
     */
    static int floorMod(float x, float y) {
        return floorMod((int) x, (int) y);
    }

    private static int floorMod(int x, int y) {
        return x - y * floorDiv(x, y);
    }

    // Integer division rounded toward negative infinity
    private static int floorDiv(int x, int y) {
        // Example: x=-7, y=2 gives r=-3; signs differ and -3*2 != -7, so r becomes -4 and floorMod
        // returns -7 - 2*(-4) = 1.
        int r = x / y;
        boolean ai = (x ^ y) >= 0;
        if (!ai && r * y != x) { r--; }
        return r;
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void addIfMatch(KeyPath n, int expectedDepth, List<KeyPath> result, KeyPath sr, KeyPathElementContent nodeQuery) {
        if (n.matches(nodeQuery.getName(), expectedDepth)) {
            result.add(sr.addKey(nodeQuery.getName()).resolve(nodeQuery));
        }
    }

    public static double lerp(double a, double b, double t) {
        return a + t * (b - a);
    }

    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    public static int lerpInt(int a, int b, float t) {
        // Truncates toward zero: lerpInt(0, 10, 0.25f) computes 2.5 and returns 2.
        return (int) (a + t * (b - a));
    }

    public static boolean inRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

}
