/*
 * One shared Boolean LiveData reached through INSTANCE; construction is private.
 */
package reporter;

import androidx.lifecycle.MutableLiveData;

public final class BooleanLiveData extends MutableLiveData<Boolean> {
  public static final BooleanLiveData INSTANCE = new BooleanLiveData();

  private BooleanLiveData() {
  }
}
