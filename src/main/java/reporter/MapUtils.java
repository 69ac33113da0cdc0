/*
 * Map helpers that accept null: an emptiness check and a brace-wrapped listing of the entries.
 */
package reporter;

import java.util.Iterator;
import java.util.Map;

public final class MapUtils {

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  /**
   * Returns "{}" for a null or empty map; otherwise joins the entries with ", " in iteration
   * order, giving for example {a=1, b=2}.
   */
  public static String toString2(Map<?, ?> map) {
    if (isEmpty(map)) {
      return "{}";
    } else {
      Iterator<?> i = map.entrySet().iterator();
      StringBuilder sb = new StringBuilder("{");
      boolean first = true;
      while (i.hasNext()) {
        if (!first) {
          sb.append(", ");
        }
        first = false;

        sb.append(i.next());
      }
      return sb.append('}').toString();
    }
  }
}
