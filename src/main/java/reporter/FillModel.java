package reporter;

import android.graphics.Path;

/**
 * A solid fill as read from the animation: color, opacity and the path's fill rule.
 */
public class FillModel {
    private final String name;
    private final boolean fillEnabled;
    private final Path.FillType fillType;
    private final ColorValue color;
    private final IntegerKeyframeDataSource opacity;
    private final boolean hidden;

    public FillModel(String name, boolean fillEnabled, Path.FillType fillType, ColorValue color,
            IntegerKeyframeDataSource opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }
}
