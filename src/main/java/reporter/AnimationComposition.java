/*
 * Holds animation data filled in once by setup and read back through getters, plus counters for
 * diagnostics. setup stores the caller's references directly, so getters return null or zero until
 * it runs, and later changes to the passed collections show here. Duration is endFrame minus
 * startFrame, and progress and milliseconds derive from it.
 */
package reporter;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Parsed animation data: bounds, frame range, layers, images, characters, fonts and markers.
 */
public class AnimationComposition {
  private final ValueRecorder valueRecorder = new ValueRecorder();
  private final HashSet<String> loggedKeys = new HashSet<>();
  /**
   * Running total from addHits; int arithmetic wraps past Integer.MAX_VALUE.
   */
  private int hits = 0;

  private Rect bounds;
  private float startFrame;
  private float endFrame;
  private float frameRate;
  private List<LayerParams> allLayers;
  private LongSparseArray<LayerParams> layerMap;
  private Map<String, List<LayerParams>> assetLayers;
  private Map<String, ImageCard> images;
  private Map<String, FontInfo> fonts;
  /**
   * Holds the list passed to setup as markers; findLayerByName searches it.
   */
  private List<TextLine> layers;
  private SparseArrayCompat<Sprite> spriteMap;
  private boolean trackingEnabled;

  public void setup(
      Rect bounds,
      float startFrame,
      float endFrame,
      float frameRate,
      List<LayerParams> layers,
      LongSparseArray<LayerParams> layerMap,
      Map<String, List<LayerParams>> preCompLayers,
      Map<String, ImageCard> images,
      SparseArrayCompat<Sprite> characters,
      Map<String, FontInfo> fonts,
      List<TextLine> markers) {
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.allLayers = layers;
    this.layerMap = layerMap;
    this.assetLayers = preCompLayers;
    this.images = images;
    this.spriteMap = characters;
    this.fonts = fonts;
    this.layers = markers;
  }

  /**
   * ErrorLogger is called on every call, but the set keeps a repeated key once.
   */
  public void addLoggedKey(String key){
    ErrorLogger.log(key);
    loggedKeys.add(key);
  }

  public void setTrackingEnabled(boolean e) {
    this.trackingEnabled = e;
  }

  public void addHits(int hits) {
    this.hits += hits;
  }

  public boolean isTrackingEnabled() {
    return trackingEnabled;
  }

  public int getHits() {
    return hits;
  }

  public void setTrackerEnabled(boolean e) {
    valueRecorder.setEnabled(e);
  }

  public ValueRecorder getPerformanceTracker() {
    return valueRecorder;
  }

  /**
   * Throws NullPointerException before setup, since layerMap is still null.
   */
  public LayerParams getLayer(long id) {
    return layerMap.get(id);
  }

  public Rect getBounds() {
    return bounds;
  }

  /**
   * Frames become seconds by dividing by frameRate, then milliseconds; the long cast drops the
   * fraction, e.g. 50 frames at 24 fps gives 2083.33 and returns 2083.0.
   */
  public float getDurationMs() {
    return (long) (getDuration() / frameRate * 1000);
  }

  public float getStartFrame() {
    return startFrame;
  }

  public float getEndFrame() {
    return endFrame;
  }


  /**
   * Equal start and end frames make the duration zero, and float division then yields NaN or
   * infinity.
   */
  public float getProgressForFrame(float frame) {
    return (MathUtils.clampFloat(startFrame, endFrame, frame) - startFrame) / getDuration();
  }

  public float getFrameRate() {
    return frameRate;
  }

  public List<LayerParams> getLayers() {
    return allLayers;
  }

  public List<LayerParams> getMarkerLayers(String asset) {
    return assetLayers.get(asset);
  }

  public SparseArrayCompat<Sprite> getSpriteMap() {
    return spriteMap;
  }

  public Map<String, FontInfo> getFonts() {
    return fonts;
  }

  /**
   * Returns the first entry whose matches accepts name, or null when none does.
   */
  public TextLine findLayerByName(String name) {
    int layerCount = layers.size();
    for (int i = 0; i < layerCount; i++) {
      TextLine cm = layers.get(i);
      if (cm.matches(name)) {
        return cm;
      }
    }
    return null;
  }

  public Map<String, ImageCard> getImages() {
    return images;
  }

  public float getDuration() {
    return endFrame - startFrame;
  }

  /**
   * A header line followed by each layer's text indented with a tab.
   */
  @Override public String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (LayerParams layer : allLayers) {
      sb.append(layer.toIndentedString("\t"));
    }
    return sb.toString();
  }
}
