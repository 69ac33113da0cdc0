package reporter;

import com.airbnb.lottie.utils.GammaEvaluator;

/**
 * The color stops of a gradient: a position (0..1) and an ARGB color for each.
 */
public class GradientStops {
    private final float[] positions;
    private final int[] colors;

    public GradientStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int[] getColors() {
        return colors;
    }

    public int getSize() {
        return colors.length;
    }

    /**
     * Sets these stops between from and to at the given progress; the two must have as many
     * stops as this one.
     */
    public void lerp(GradientStops from, GradientStops to, float progress) {
        if (from.colors.length != to.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
                    + from.colors.length + " vs " + to.colors.length + ")");
        }
        for (int i = 0; i < from.colors.length; i++) {
            positions[i] = MathUtils.lerp(from.positions[i], to.positions[i], progress);
            colors[i] = GammaEvaluator.evaluate(progress, from.colors[i], to.colors[i]);
        }
    }
}
