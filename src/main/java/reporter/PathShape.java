/*
 * Immutable description of a gradient-filled path shape: name, gradient type, fill type, color
 * source, a keyframe source, start and end points, start and end anchors, and a hidden flag. Every
 * field is set once in the constructor and read through getters. create turns the description into
 * a ShapeNode2 for a given LottieDrawable and ShapeOptions, passing this object so the node reads
 * these values from it.
 */
package reporter;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

public class PathShape implements ActionFactory {
   private final String name;
   private final GradientType gradientType;
   private final Path.FillType fillType;
   private final GradientColor paintSource;
   private final IntegerKeyframeDataSource transform;
   private final AnimatablePoint startPoint;
   private final AnimatablePoint endPoint;
   private final AnchorPoint startAnchor;
   private final AnchorPoint endAnchor;
   private final boolean hidden;

   public PathShape(String name, GradientType gradientType, Path.FillType fillType,
                    GradientColor paintSource, IntegerKeyframeDataSource transform, AnimatablePoint startPoint, AnimatablePoint endPoint, AnchorPoint startAnchor
           , AnchorPoint endAnchor, boolean hidden) {
      super();
      this.gradientType = gradientType;
      this.fillType = fillType;
      this.paintSource = paintSource;
      this.transform = transform;
      this.startPoint = startPoint;
      this.endPoint = endPoint;
      this.name = name;
      this.startAnchor = startAnchor;
      this.endAnchor = endAnchor;
      this.hidden = hidden;
   }

   public String getName() {
      return name;
   }

   /**
    * Despite its name, this returns the gradient type, not the paint source.
    */
   public GradientType getSource() {
      return gradientType;
   }

   public Path.FillType getFillType() {
      return fillType;
   }

   public GradientColor getPaintSource() {
      return paintSource;
   }

   public IntegerKeyframeDataSource getTransform() {
      return transform;
   }

   public AnimatablePoint getStartPoint() {
      return startPoint;
   }

   public AnimatablePoint getEndPoint() {
      return endPoint;
   }

   public boolean isHidden() {
      return hidden;
   }

   @Override
   public BaseContent create(LottieDrawable invalidationCallback, ShapeOptions layer) {
      // Each call builds a new node that holds a reference to this shape rather than copies of its
      // fields.
      return new ShapeNode2(invalidationCallback, layer, this);
   }
}
