package reporter;

import android.graphics.Matrix;

import com.airbnb.lottie.model.layer.Layer;

/**
 * The model of one animation layer: its name, id and parent, within a composition.
 */
public class LayerParams {
    private final AnimationComposition composition;
    private final String name;
    private final long id;
    private final long parentId;
    private final Layer.LayerType layerType;
    private final String refId;
    private final Matrix matrix;
    private final IntegerKeyframeDataSource opacity;
    private final Layer.MatteType matteType;
    private final int width;
    private final int height;
    private final int color;
    private final AnchorPoint timeRemapping;
    private final float timeStretch;
    private final float startFrame;

    public LayerParams(AnimationComposition composition, String name, long id, long parentId) {
        this(composition, name, id, parentId, Layer.LayerType.UNKNOWN, null, new Matrix(), null,
                Layer.MatteType.NONE,
                0, 0, 0, null, 1f, 0f);
    }

    /**
     * A full layer: its type, its asset id (image or precomp), its own matrix, opacity (null for 100), matte type, size, solid
     * color, time remapping (may be null), time stretch and start frame.
     */
    public LayerParams(AnimationComposition composition, String name, long id, long parentId,
            Layer.LayerType layerType, String refId, Matrix matrix, IntegerKeyframeDataSource opacity, Layer.MatteType matteType,
            int width, int height, int color, AnchorPoint timeRemapping, float timeStretch,
            float startFrame) {
        this.composition = composition;
        this.name = name;
        this.id = id;
        this.parentId = parentId;
        this.layerType = layerType;
        this.refId = refId;
        this.matrix = matrix;
        this.opacity = opacity;
        this.matteType = matteType;
        this.width = width;
        this.height = height;
        this.color = color;
        this.timeRemapping = timeRemapping;
        this.timeStretch = timeStretch;
        this.startFrame = startFrame;
    }

    public AnimationComposition getComposition() {
        return composition;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public Layer.LayerType getLayerType() {
        return layerType;
    }

    /** The id of the asset (image or precomp layers) the layer draws. */
    public String getValue() {
        return refId;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public IntegerKeyframeDataSource getOpacity() {
        return opacity;
    }

    public Layer.MatteType getMatteType() {
        return matteType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }

    public AnchorPoint getTimeRemapping() {
        return timeRemapping;
    }

    public float getTimeStretch() {
        return timeStretch;
    }

    /** The start frame as progress across the composition. */
    public float getStartProgress() {
        return startFrame / composition.getDuration();
    }

    /**
     * The name, then each ancestor's name after "->", then a newline.
     */
    public String toIndentedString(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(name).append("\n");
        LayerParams parent = composition.getLayer(parentId);
        if (parent != null) {
            sb.append("\t\tParents: ").append(parent.name);
            parent = composition.getLayer(parent.parentId);
            while (parent != null) {
                sb.append("->").append(parent.name);
                parent = composition.getLayer(parent.parentId);
            }
            sb.append(prefix).append("\n");
        }
        return sb.toString();
    }
}
