/*
 * A Lottie layer that owns and drives child layers. The constructor builds children from layer
 * models, pairs mattes and links parents. Drawing, bounds, progress, enabling and key-path
 * matching are then passed to the children. An optional time-remap animation, replaceable through
 * a TIME_REMAP value callback, turns the incoming progress into a remapped position before the
 * children see it.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends ShapeOptions {

  /**
   * Holds non-matte children in model order; drawing walks from the end, so the first model is
   * painted last, on top.
   */
  private final List<ShapeOptions> childLayers = new ArrayList<>();
  private final RectF rect = new RectF();
  private final RectF newClipRect = new RectF();
  private Paint rectPaint = new Paint();
  private Animation2<Float, Float> timeRemapping;

  public CompositionLayer(LottieDrawable adRequest, LayerParams layerParams, List<LayerParams> layerParams2,
      AnimationComposition composition) {
    super(adRequest, layerParams);
    AnchorPoint timeRemapping = layerParams.getTimeRemapping();
    if (timeRemapping != null) {
      this.timeRemapping = timeRemapping.createAnimation();
      addAnimation(this.timeRemapping);
      this.timeRemapping.addUpdateListener(this);
    } else {
      this.timeRemapping = null;
    }

    LongSparseArray<ShapeOptions> layerMap =
        new LongSparseArray<>(composition.getLayers().size());


    // A layer with an ADD or INVERT matte takes the next created layer as its matte.
    ShapeOptions mattedLayer = null;
    for (int i = layerParams2.size() - 1; i >= 0; i--) {
      LayerParams lm = layerParams2.get(i);
      ShapeOptions layer = ShapeOptions.create(lm, adRequest, composition);
      if (layer == null) {
        continue;
      }
      layerMap.put(layer.getLayerParams().getId(), layer);
      // Walking backwards, the matte is the model just before the matted one; for models [M,
      // X(ADD)], X becomes a child with matte M, and M is not added as a child.
      if (mattedLayer != null) {
        mattedLayer.setMatteLayer(layer);
        mattedLayer = null;
      } else {
        childLayers.add(0, layer);
        switch (lm.getMatteType()) {
          case ADD:
          case INVERT:
            mattedLayer = layer;
            break;
          default:
            break;
        }
      }
    }
    // Runs after every layer exists so a child can link to a parent created later; an unknown
    // parent ID leaves the parent unset.
    for (int i = 0; i < layerMap.size(); i++) {
      ShapeOptions layerView = layerMap.get(layerMap.keyAt(i));
      if (layerView == null) {
        continue;
      }
      ShapeOptions parentLayer = layerMap.get(layerView.getLayerParams().getParentId());
      if (parentLayer != null) {
        layerView.setParentLayer(parentLayer);
      }
    }
  }

  @Override
  public void setEnabled(boolean z) {
    super.setEnabled(z);
    for (ShapeOptions layer : childLayers) {
      layer.setEnabled(z);
    }
  }

  @Override void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    L.beginSection("CompositionLayer#draw");
    newClipRect.set(0, 0, layerParams.getWidth(),
        layerParams.getHeight());
    parentMatrix.mapRect(newClipRect);

    // With several children and partial alpha, each child drawn at that alpha would show through
    // the others, so they are composited in one layer at the alpha instead.
    boolean isAdjustedOpacityLayer = adRequest.isApplyingOpacityToLayersEnabled()
    && childLayers.size() > 1 && parentAlpha != 255;
    if (isAdjustedOpacityLayer) {
      rectPaint.setAlpha(parentAlpha);
      Utils.saveLayerCompat(canvas, newClipRect, rectPaint);
    } else {
      canvas.save();
    }

    // The saved layer already applies parentAlpha, so children draw opaque; e.g. parentAlpha 128
    // with three children draws each at 255.
    int alpha = isAdjustedOpacityLayer ? 255 : parentAlpha;

    for (int i = childLayers.size() - 1; i >= 0; i--) {
      // An empty rect skips clipping rather than hiding everything; the clip is undone by the
      // restore matching the save above.
      boolean nonEmptyClip =
          newClipRect.isEmpty() || canvas.clipRect(newClipRect);
      if (nonEmptyClip) {
        ShapeOptions layer = childLayers.get(i);
        layer.draw(canvas, parentMatrix, alpha);
      }
    }
    canvas.restore();
    L.endSection("CompositionLayer#draw");
  }

  @Override public void getBounds(RectF outlineBounds, Matrix parentMatrix,
      boolean applyParents) {
    super.getBounds(outlineBounds, parentMatrix, applyParents);
    for (int i = childLayers.size() - 1; i >= 0; i--) {
      rect.set(0, 0, 0, 0);
      childLayers.get(i).getBounds(rect, boundsMatrix, true);
      outlineBounds.union(rect);
    }
  }

  @Override public void setProgress(float progress) {
    super.setProgress(progress);
    if (timeRemapping != null) {
      // Convert the remapped time to frames, then to progress across the composition.
      float durationFrames = adRequest.getComposition().getDurationFrames() + 0.01f;
      float startFrame = layerParams.getComposition().getStartFrame();

      // E.g. a remap value of 2 at 30 fps, start frame 0 and 120 duration frames gives (60 - 0) /
      // 120.01, about 0.5.
      progress = (timeRemapping.getValue().floatValue() * layerParams.getComposition().getFrameRate() - startFrame) / durationFrames;
    }
    if (timeRemapping == null) {
      progress -= layerParams.getStartProgress();
    }
    // The container layer is never stretched; a stretch of 2 turns progress 0.6 into 0.3, and 0
    // skips division.
    if (layerParams.getTimeStretch() != 0 && !"__container".equals(layerParams.getName())) {
      progress /= layerParams.getTimeStretch();
    }
    for (int i = childLayers.size() - 1; i >= 0; i--) {
      childLayers.get(i).setProgress(progress);
    }
  }

  @Override protected void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    for (int i = 0; i < childLayers.size(); i++) {
      childLayers.get(i).matchKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override public <T> void addValueCallback(T property, ReportConsumer<T> callback) {
    super.addValueCallback(property, callback);
    // A null callback only detaches the consumer of an existing remap; a non-null one installs a
    // static keyframe fed by the callback.
    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        if (timeRemapping != null) {
          timeRemapping.setConsumer(null);
        }
      } else {
        timeRemapping = new StaticKeyframe<>((ReportConsumer<Float>) callback);
        timeRemapping.addUpdateListener(this);
        addAnimation(timeRemapping);
      }
    }
  }
}
