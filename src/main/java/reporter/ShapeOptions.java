package reporter;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of an animation. The contents drawn in it register their animations here, and the
 * layer moves them all to the same progress. It draws itself under its parents' and its own
 * transform, through its matte layer when it has one.
 */
public abstract class ShapeOptions implements Animation2.Listener {
    /**
     * Makes the layer for the model's type; a type with no layer class here is logged and gives
     * null, which the composition skips.
     */
    static ShapeOptions create(LayerParams layerParams, LottieDrawable drawable,
            AnimationComposition composition) {
        switch (layerParams.getLayerType()) {
            case PRE_COMP:
                return new CompositionLayer(drawable, layerParams,
                        composition.getMarkerLayers(layerParams.getValue()), composition);
            case SOLID:
                return new ColorRectDrawable(drawable, layerParams);
            case IMAGE:
                return new BitmapOverlayLayer(drawable, layerParams);
            case NULL:
                return new BoundsLayer(drawable, layerParams);
            default:
                Logger.warning("Unknown layer type " + layerParams.getLayerType());
                return null;
        }
    }

    private final List<Animation2<?, ?>> animations = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final Paint contentPaint = new PorterPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dstInPaint = new PorterPaint(Paint.ANTI_ALIAS_FLAG, PorterDuff.Mode.DST_IN);
    private final Paint dstOutPaint = new PorterPaint(Paint.ANTI_ALIAS_FLAG, PorterDuff.Mode.DST_OUT);
    private final Paint clearPaint = new PorterPaint(PorterDuff.Mode.CLEAR);
    private final RectF rect = new RectF();
    private final RectF matteBoundsRect = new RectF();
    final Matrix boundsMatrix = new Matrix();
    final LottieDrawable adRequest;
    final LayerParams layerParams;
    Animation2<Integer, Integer> opacity;
    private ShapeOptions matteLayer;
    private ShapeOptions parentLayer;
    private List<ShapeOptions> parentLayers;
    private boolean enabled = true;

    ShapeOptions(LottieDrawable adRequest, LayerParams layerParams) {
        this.adRequest = adRequest;
        this.layerParams = layerParams;
        if (layerParams.getOpacity() != null) {
            opacity = layerParams.getOpacity().createAnimation();
            opacity.addUpdateListener(this);
            addAnimation(opacity);
        }
    }

    @Override
    public void onValueChanged() {
        adRequest.invalidateSelf();
    }

    LayerParams getLayerParams() {
        return layerParams;
    }

    void setMatteLayer(ShapeOptions matteLayer) {
        this.matteLayer = matteLayer;
    }

    void setParentLayer(ShapeOptions parentLayer) {
        this.parentLayer = parentLayer;
    }

    /**
     * A disabled layer draws nothing; a change redraws the host.
     */
    public void setEnabled(boolean enabled) {
        if (enabled != this.enabled) {
            this.enabled = enabled;
            adRequest.invalidateSelf();
        }
    }

    /**
     * A null animation (an absent optional value) is ignored.
     */
    public void addAnimation(Animation2<?, ?> newAnimation) {
        if (newAnimation == null) {
            return;
        }
        animations.add(newAnimation);
    }

    public void setProgress(float progress) {
        if (matteLayer != null) {
            matteLayer.setProgress(progress);
        }
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    private void buildParentLayerListIfNeeded() {
        if (parentLayers != null) {
            return;
        }
        parentLayers = new ArrayList<>();
        for (ShapeOptions layer = parentLayer; layer != null; layer = layer.parentLayer) {
            parentLayers.add(layer);
        }
    }

    /**
     * Draws the layer under the parent matrix, its parents' matrices and its own, with the parent
     * alpha scaled by its opacity percent. A matted layer is drawn offscreen and cut by its matte.
     */
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!enabled) {
            return;
        }
        buildParentLayerListIfNeeded();
        matrix.set(parentMatrix);
        for (int i = parentLayers.size() - 1; i >= 0; i--) {
            matrix.preConcat(parentLayers.get(i).layerParams.getMatrix());
        }
        int opacityPercent = opacity == null ? 100 : opacity.getValue();
        int alpha = (int) (parentAlpha / 255f * opacityPercent / 100f * 255);
        if (matteLayer == null) {
            matrix.preConcat(layerParams.getMatrix());
            drawLayer(canvas, matrix, alpha);
            return;
        }
        getBounds(rect, matrix, false);
        // The drawn area is cut to the matte's bounds, except for an inverted matte.
        if (layerParams.getMatteType() != Layer.MatteType.INVERT) {
            matteLayer.getBounds(matteBoundsRect, parentMatrix, true);
            if (!rect.intersect(matteBoundsRect)) {
                rect.set(0, 0, 0, 0);
            }
        }
        matrix.preConcat(layerParams.getMatrix());
        if (!rect.intersect(0, 0, canvas.getWidth(), canvas.getHeight())) {
            rect.set(0, 0, 0, 0);
        }
        if (rect.isEmpty()) {
            return;
        }
        Utils.saveLayerCompat(canvas, rect, contentPaint);
        canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, clearPaint);
        drawLayer(canvas, matrix, alpha);
        Utils.saveLayerCompat(canvas, rect,
                layerParams.getMatteType() == Layer.MatteType.INVERT ? dstOutPaint : dstInPaint);
        canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, clearPaint);
        matteLayer.draw(canvas, parentMatrix, alpha);
        canvas.restore();
        canvas.restore();
    }

    /**
     * Resets the bounds and sets boundsMatrix to the parent matrix, the parents' matrices when
     * applyParents is set, and this layer's matrix; subclasses map their own bounds through it.
     */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        buildParentLayerListIfNeeded();
        boundsMatrix.set(parentMatrix);
        if (applyParents) {
            for (int i = parentLayers.size() - 1; i >= 0; i--) {
                boundsMatrix.preConcat(parentLayers.get(i).layerParams.getMatrix());
            }
        }
        boundsMatrix.preConcat(layerParams.getMatrix());
    }

    abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /**
     * Adds this layer to the accumulator when the key path ends at its name, and hands the key
     * path on to its children when the path goes deeper. "__container" adds no key of its own.
     */
    void matchKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath) {
        String name = layerParams.getName();
        if (!keyPath.matches(name, depth)) {
            return;
        }
        if (!"__container".equals(name)) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(name);
            if (keyPath.fullyResolvesTo(name, depth)) {
                accumulator.add(currentPartialKeyPath.resolve(keyPathElement));
            }
        }
        if (keyPath.propagateToChildren(name, depth)) {
            int newDepth = depth + keyPath.incrementDepthBy(name, depth);
            resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
        }
    }

    /**
     * Hands a key path on to the layer's children; a layer without children has none.
     */
    protected void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath) {
    }

    /**
     * This layer as lottie's key path element: a lottie value callback set on a resolved key path
     * reaches addValueCallback.
     */
    private final KeyPathElement keyPathElement = new KeyPathElement() {
        @Override
        public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                KeyPath currentPartialKeyPath) {
            matchKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }

        @Override
        public <T> void addValueCallback(T property, final LottieValueCallback<T> callback) {
            ShapeOptions.this.addValueCallback(property, callback == null ? null : new ReportConsumer<T>() {
                @Override
                public T consume(float startFrame, float endFrame, T startValue, T endValue,
                        float linearKeyframeProgress, float interpolatedKeyframeProgress,
                        float overallProgress) {
                    return callback.getValueInternal(startFrame, endFrame, startValue, endValue,
                            linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
                }
            });
        }
    };

    /**
     * A callback for the transform opacity replaces the opacity value; a null one clears it.
     */
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, ReportConsumer<T> callback) {
        if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                opacity = new StaticKeyframe<>((ReportConsumer<Integer>) callback, 100);
                opacity.addUpdateListener(this);
                addAnimation(opacity);
            } else {
                opacity.setConsumer((ReportConsumer<Integer>) callback);
            }
        }
    }
}
