/*
 * An Incomplete job state that reports itself inactive and only holds a NodeList. In debug mode,
 * toString prints that list through its getString with the label New.
 */
package reporter;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class DataWrapper
      implements Incomplete {
  private final NodeList data;


  public DataWrapper(NodeList data) {
    this.data = data;
  }

  @Override
  public NodeList getList() {
    return data;
  }


  @Override
  public String toString() {
    return DebugConfig2.isDebug() ? getList().getString("New") : super.toString();
  }

  @Override
  public boolean isActive() {
    return false;
  }
}
