package reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.britetia.weatherprojects.bean.AuthorModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one store of rights: equity name to EquityRight, kept in shared preferences. A right comes
 * only from the rights server's answer for a paid order (saveRights) or from the splash's check of
 * the equities the server lists for the user (setRight).
 */
public final class EquityStore {
    public static final EquityStore INSTANCE = new EquityStore();
    public static final EquityStore Companion = INSTANCE;
    public static final EquityStore companion = INSTANCE;
    public static final EquityStore instance = INSTANCE;

    private static final String SP_RIGHTS = "sp_name_equity_rights";
    private static final String SP_VALUES = "sp_name_equity";

    private EquityStore() {
    }

    private static SharedPreferences prefs(String name) {
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Map<String, EquityRight> getEquityRights() {
        Map<String, EquityRight> rights = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs(SP_RIGHTS).getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                rights.put(entry.getKey(), new EquityRight((Integer) entry.getValue()));
            }
        }
        return rights;
    }

    public static void setRight(String equityName, EquityRight right) {
        prefs(SP_RIGHTS).edit().putInt(equityName, right.getState()).apply();
    }

    /**
     * Keeps the right only when the server's answer says the equity is held.
     */
    public static void saveRights(String equityName, RightsResult result) {
        if (result != null && result.isSuccess()) {
            setRight(equityName, new EquityRight(result.getResultCode()));
        }
    }

    private static boolean isActive(String equityName) {
        EquityRight right = getEquityRights().get(equityName);
        return right != null && right.isActive();
    }

    public static boolean hasEquityRights() {
        for (EquityRight right : getEquityRights().values()) {
            if (right.isActive()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasEquity() {
        return hasEquityRights();
    }

    /**
     * Group, Last and CycleSign unlock every reporter.
     */
    public static boolean hasCycleFlag() {
        return isActive("Group") || isActive("Last") || isActive("CycleSign");
    }

    public static boolean isSubscribed() {
        return isActive("CycleSign");
    }

    /**
     * A reporter is held through its own equity (its model name) or through the cycle flag.
     */
    public static boolean isEquityActive(int modelNum) {
        if (hasCycleFlag()) {
            return true;
        }
        for (AuthorModel author : AuthorRepository.INSTANCE.getAuthors()) {
            if (author.getModelNum() == modelNum) {
                return isActive(author.getModelName());
            }
        }
        return false;
    }

    public static boolean hasModel(int modelNum) {
        return isEquityActive(modelNum);
    }

    public static void put(String key, String value) {
        prefs(SP_VALUES).edit().putString(key, value).apply();
    }
}
