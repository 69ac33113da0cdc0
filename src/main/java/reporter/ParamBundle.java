package reporter;

import android.os.Bundle;

/**
 * A named, typed set of report parameters.
 */
public interface ParamBundle {
  String getName();

  int getType();

  Bundle getBundle();
}
