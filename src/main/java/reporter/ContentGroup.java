/*
 * Groups a list of shape contents under one optional transform and treats them as a single
 * drawable, path source and key-path node. Contents are built from the group's items, any
 * modifiers among them absorb contents through a list iterator, and transform changes invalidate
 * the owning drawable. draw, getPath and getBounds share the one matrix field, rebuild it on each
 * call, and walk the contents from last to first.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements PathProvider, Animation2.Listener, ReportListener, DrawableContent {
  private final Matrix matrix = new Matrix();
  private final Path path = new Path();
  private final RectF bounds = new RectF();
  private final List<Content> contents;
  private List<PathProvider> childDrawables;
  private Transform transform;
  private final AdRequest lottieDrawable;
  private final String name;
  private final boolean hidden;
  private Paint paint = new AlphaPaint();
  private RectF tempBounds = new RectF();

  /**
   * The transform is attached to the layer and listened to before modifiers run. Modifiers are
   * gathered from last to first and then called in reverse, so the earliest modifier in contents
   * absorbs first; each gets an iterator starting past the end of contents.
   */
  ContentGroup(AdRequest lottieDrawable, ShapeOptions layer, String name, boolean hidden,
               List<Content> contents, TransformHolder transform) {
    this.name = name;
    this.lottieDrawable = lottieDrawable;
    this.hidden = hidden;
    this.contents = contents;

    if (transform != null) {
      this.transform = transform.createAnimation();
      this.transform.addAnimationsToLayer(layer);
      this.transform.addListener(this);
    }

    List<Modifier> modifiers = new ArrayList<>();
    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      if (content instanceof Modifier) {
        modifiers.add(((Modifier) content));
      }
    }

    for (int i = modifiers.size() - 1; i >= 0; i--) {
      modifiers.get(i).absorbContent(contents.listIterator(contents.size()));
    }
  }

  /**
   * Items whose toContent returns null are dropped, so contents can be shorter than the item list.
   */
  private static List<Content> createContents(AdRequest drawable, ShapeOptions layer,
                                              List<ActionFactory> shapes) {
    List<Content> contents = new ArrayList<>(shapes.size());
    for (int i = 0; i < shapes.size(); i++) {
      Content content = shapes.get(i).toContent(drawable, layer);
      if (content != null) {
        contents.add(content);
      }
    }
    return contents;
  }

  /**
   * Returns the first TransformHolder among the items, or null if there is none; any later ones
   * are ignored.
   */
  static TransformHolder findTransform(List<ActionFactory> shapes) {
    for (int i = 0; i < shapes.size(); i++) {
      ActionFactory actionFactory = shapes.get(i);
      if (actionFactory instanceof TransformHolder) {
        return (TransformHolder) actionFactory;
      }
    }
    return null;
  }

  public ContentGroup(AdRequest drawable, ShapeOptions layer, GroupModel group) {
    this(drawable, layer, group.getName(), group.isHidden(), createContents(drawable, layer, group.getItems()),
        findTransform(group.getItems()));
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Each child, walked from last to first, gets the caller's before-list plus the children
    // already walked, and the sublist of children ahead of it. With contents [a, b, c], c gets
    // (before, [a, b]), b gets (before + c, [a]) and a gets (before + c + b, []), as they stand at
    // each call.
    List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
    myContentsBefore.addAll(contentsBefore);
    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      content.setContents(myContentsBefore, contents.subList(0, i));
      myContentsBefore.add(content);
    }
  }

  List<PathProvider> getLayers() {
    // Built on the first call and cached from then on.
    if (childDrawables == null) {
      childDrawables = new ArrayList<>();
      for (int i = 0; i < contents.size(); i++) {
        Content content = contents.get(i);
        if (content instanceof PathProvider) {
          childDrawables.add(((PathProvider) content));
        }
      }
    }
    return childDrawables;
  }

  Matrix getTransformMatrix() {
    if (transform != null) {
      return transform.getMatrix();
    }
    // Without a transform the shared matrix is reset to identity and returned; callers get the
    // field itself, which the next draw, getPath or getBounds overwrites.
    matrix.reset();
    return matrix;
  }

  @Override
  public Path getPath() {
    // Child paths are transformed by the group's own matrix only, not any parent matrix; a hidden
    // group returns an empty path.
    matrix.reset();
    if (transform != null) {
      matrix.set(transform.getMatrix());
    }
    path.reset();
    if (hidden) {
      return path;
    }

    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      if (content instanceof PathProvider) {
        path.addPath(((PathProvider) content).getPath(), matrix);
      }
    }
    return path;
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }
    matrix.set(parentMatrix);
    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
      // Opacity is a percentage, with null meaning 100. Opacity 50 with parentAlpha 255 gives 0.5
      // * 255 / 255 * 255 = 127.5, cast to 127.
      parentAlpha = (int) ((transform.getOpacity() == null ? 100 : transform.getOpacity().getValue())
          / 100f * parentAlpha / 255f * 255);
    }
    // An offscreen layer is used only when the drawable enables it, at least two drawable children
    // exist and alpha is not full. The group's bounds under the current matrix size the layer, and
    // the paint carries the alpha.
    boolean isRenderingWithOffScreen =
        lottieDrawable.isApplyingOpacityToLayersEnabled() && hasMultipleContents() && parentAlpha != 255;
    if (isRenderingWithOffScreen) {
      // Since we're potentially applying alpha to multiple shapes that are overlapping within this
      // group, we need to first draw them into an offscreen buffer and then apply the alpha once
      // to the buffer.
      tempBounds.set(0, 0, 0, 0);
      getBounds(tempBounds, matrix, true);
      paint.setAlpha(parentAlpha);
      LayerUtils.saveLayerCompat(canvas, tempBounds, paint);
    }

    // Children then draw at full alpha because the saved layer applies the group alpha once on
    // restore; keeping the reduced value would apply it twice.
    if (isRenderingWithOffScreen) {
      parentAlpha = 255;
    }

    // Children draw from last to first, so the first item in contents ends up on top.
    for (int i = contents.size() - 1; i >= 0; i--) {
      Object content = contents.get(i);
      if (content instanceof DrawableContent) {
        ((DrawableContent) content).draw(canvas, matrix, parentAlpha);
      }
    }
    if (isRenderingWithOffScreen) {
      canvas.restore();
    }
  }

  /**
   * Stops counting as soon as a second drawable child is found.
   */
  private boolean hasMultipleContents() {
    int childCount = 0;
    for (int i = 0; i < contents.size(); i++) {
      if (contents.get(i) instanceof DrawableContent) {
        childCount++;
        if (childCount >= 2) {
          return true;
        }
      }
    }
    return false;
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    matrix.set(parentMatrix);
    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
    }
    // The scratch rectangle is cleared once, not per child; each child writes into it and the
    // result is united into outBounds, which keeps whatever the caller put in it.
    bounds.set(0, 0, 0, 0);
    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      if (content instanceof DrawableContent) {
        ((DrawableContent) content).getBounds(bounds, matrix, applyParents);
        outBounds.union(bounds);
      }
    }
  }

  @Override
  public void resolveKeyPath(
      ReportItem keyPath, int depth, List<ReportItem> accumulator, ReportItem currentPartialKeyPath) {
    // A group named "__container" is never skipped for a mismatch and never adds its own name to
    // the partial key path, so matching passes straight through to its children.
    if (!keyPath.matches(getName(), depth)
        && !"__container".equals(getName())) {
      return;
    }

    if (!"__container".equals(getName())) {
      currentPartialKeyPath = currentPartialKeyPath.addKey(getName());

      // When the key path ends at this group, the path resolved to this group is collected, and
      // children may still be searched below.
      if (keyPath.fullyResolvesTo(getName(), depth)) {
        accumulator.add(currentPartialKeyPath.resolve(this));
      }
    }

    if (keyPath.propagateToChildren(getName(), depth)) {
      // Children are searched at the depth the key path gives for this name, and only
      // ReportListener contents take part.
      int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
      for (int i = 0; i < contents.size(); i++) {
        Content content = contents.get(i);
        if (content instanceof ReportListener) {
          ((ReportListener) content)
              .resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
        }
      }
    }
  }

  @Override public <T> void addValueCallback(T property, ReportConsumer<T> callback) {
    // Value callbacks reach only the transform; without one the call does nothing.
    if (transform != null) {
      transform.applyValueCallback(property, callback);
    }
  }
}
