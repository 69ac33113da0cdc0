package reporter;

import android.os.Bundle;

/**
 * A ParamBundle over a given Bundle; subclasses give the name and type.
 */
public abstract class BundleParams implements ParamBundle {
  private final Bundle bundle;

  public BundleParams(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public Bundle getBundle() {
    return bundle;
  }
}
