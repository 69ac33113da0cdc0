/*
 * Pairs an asset file descriptor with its name and returns each unchanged through getDescriptor
 * and getPath; the constructor also records two boolean flags.
 */
package reporter;

import android.content.res.AssetFileDescriptor;

public class AssetSource {
  private AssetFileDescriptor assetDescriptor;
  private final boolean isComponent;
  private final boolean isAsset;
  private final String assetName;

  public AssetSource(AssetFileDescriptor afd, boolean isAsset, String name) {
    this.assetDescriptor = afd;
    this.isComponent = isAsset;
    this.isAsset = true;
    this.assetName = name;
  }

  public AssetFileDescriptor getDescriptor() {
    return assetDescriptor;
  }

  public String getPath() {
    return assetName;
  }
}
