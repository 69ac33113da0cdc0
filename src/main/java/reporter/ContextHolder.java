/*
 * Shared static slot for a Context callback, null until assigned.
 */
package reporter;

import android.content.Context;

public class ContextHolder {

  public static ContextCallback<Context> callback;

}
