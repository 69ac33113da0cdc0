/*
 * Gives Gson the List<String> type so loadHistory can parse the saved JSON.
 */
package reporter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class HistoryTypeToken extends TypeToken<List<String>> {
}
