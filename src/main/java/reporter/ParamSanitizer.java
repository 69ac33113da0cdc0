/*
 * Validates analytics parameters and rewrites them into a Bundle according to a type suffix on
 * each key. Each check first validates the key, then matches the value's type against the suffix
 * (_s, _l, _d, _b, plus _sa for status). On a match it removes the raw key and writes the value
 * under the key without its suffix. Over-long strings are replaced by a short marker. Problems are
 * reported through EventReporter and make the check return false, except an over-long key, which
 * throws. Keys starting with AA_ skip the type rules.
 */
package reporter;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

public class ParamSanitizer {
    private static String EMPTY = "";

    /**
     * Number covers all boxed numeric types, such as Integer, Long, Double and Float.
     */
    private static boolean isSupportedType(Object value) {
        if (value instanceof Number) {
            return true;
        }
        if (value instanceof String) {
            return true;
        }
        if (value instanceof Boolean) {
            return true;
        }
        return false;
    }

    public static boolean checkEventParam(String eventName, int index, String key, Object value, Bundle bundle, boolean allowLongValue) {
        // The value is examined, and the bundle changed, only if the key passes, because of
        // short-circuit evaluation.
        return checkKey(eventName, key, value, "event") && checkEventValue(eventName, index, key, value, bundle, allowLongValue);
    }

    public static boolean checkStatusParam(String eventName, String key, Object value, Bundle bundle, Bundle tempParams) {
        return checkKey(eventName, key, value, "status") && checkStatusValue(eventName, key, value, bundle, tempParams);
    }

    private static boolean checkKey(String eventName, String key, Object value, String name) {
        // A null or empty key is reported and rejected. A key over 60 characters throws
        // InvalidParamException instead, so callers must handle an exception as well as a false
        // result.
        if (TextUtils.isEmpty(key)) {
            EventReporter.report(eventName, key, "empty_key", "Empty parameter key.", name);
            return false;
        }
        int len = key.length();
        if (key.length() > 60) {
            throw new InvalidParamException(eventName + " parameter key \"" + key + "\" length can not greater than 60,  current is " + len);
        }
        return true;
    }

    /**
     * Called for each element of a _sa list. A null element is reported and left out of the array.
     * An element over 1024 characters is replaced inside the caller's list, which is mutated: a
     * 1500-character item becomes its first 50 characters plus "_overlong_value_1500".
     */
    private static boolean checkArrayValue(String eventName, String key, int index, String item, List<String> values) {
        if (item == null) {
            EventReporter.report(eventName, key, "empty_value", "Array value is NULL.", "status");
            return false;
        }
        int length = item.length();
        if (length > 1024) {
            EventReporter.report(eventName, key, "overlong_value", "Greater than 1024.", "status");
            values.set(index, item.substring(0, 50) + "_overlong_value_" + length);
        }
        return true;
    }

    private static boolean checkEventValue(String eventName, int index, String key, Object value, Bundle bundle, boolean allowLongValue) {
        // An unsupported type fails before putEventValue runs, so such a value leaves the bundle
        // untouched. Null skips the type check and is handled by the suffix rules.
        if ((value != null && !isSupportedType(value)) || !putEventValue(eventName, index, key, value, bundle)) {
            return false;
        }
        if (value instanceof String) {
            String text = (String) value;
            int length = text.length();
            // allowLongValue raises the string limit from 1024 to 10240 characters. An over-long
            // string overwrites the entry putEventValue already stored: with the 1024 limit, a
            // 2000-character value becomes its first 50 characters followed by
            // "_overlong_value_2000".
            if (allowLongValue) {
                if (length > 10240) {
                    EventReporter.report(eventName, key, "overlong_value", "Greater than 10240.", "event");
                    // Strings reach this point only under AA_ or _s keys, so dropping two
                    // characters gives the same stripped key that putEventValue wrote.
                    bundle.putString(key.startsWith("AA_") ? key : key.substring(0, key.length() - 2), text.substring(0, 50) + "_overlong_value_" + length);
                }
            } else if (length > 1024) {
                EventReporter.report(eventName, key, "overlong_value", "Greater than 1024.", "event");
                bundle.putString(key.startsWith("AA_") ? key : key.substring(0, key.length() - 2), text.substring(0, 50) + "_overlong_value_" + length);
            }
        }
        return true;
    }

    private static boolean checkStatusValue(String eventName, String key, Object value, Bundle bundle, Bundle tempParams) {
        if (!putStatusValue(eventName, key, value, bundle, tempParams)) {
            return false;
        }
        if (value instanceof String) {
            String text = (String) value;
            int length = text.length();
            if (length > 1024) {
                EventReporter.report(eventName, key, "overlong_value", "Greater than 1024.", "status");
                // Unlike the event path, any key not ending in _s keeps its full name here.
                bundle.putString(key.startsWith("AA_") || !key.endsWith("_s") ? key : key.substring(0, key.length() - 2), text.substring(0, 50) + "_overlong_value_" + length);
            }
        }
        return true;
    }

    /**
     * The bundle must already hold the value under the raw key. Each accepted branch removes that
     * entry and writes the value under the key minus its two-character suffix, so "city_s" becomes
     * "city". AA_ keys are accepted unchanged, and a key with no known suffix is reported and
     * rejected.
     */
    private static boolean putEventValue(String eventName, int index, String key, Object value, Bundle bundle) {
        if (key.startsWith("AA_")) {
            return true;
        }
        if (key.endsWith("_s")) {
            if (ParamTypes.isString(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - 2), (String) value);
                return true;
            } else if (value == null) {
                bundle.remove(key);
                // A null value under an _s key is stored as an explicit null string under the
                // stripped key instead of being dropped.
                bundle.putString(key.substring(0, key.length() - 2), null);
                return true;
            } else {
                EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect String.", "event");
                return false;
            }
        } else if (key.endsWith("_l")) {
            if (ParamTypes.isInteger(value)) {
                bundle.remove(key);
                // Integer is written with putInt and Long with putLong, so the stored type follows
                // the value's boxed type.
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - 2), ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - 2), ((Long) value).longValue());
                }
                return true;
            }
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect Integer.", "event");
            return false;
        } else if (key.endsWith("_d")) {
            if (ParamTypes.isDecimal(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - 2), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - 2), ((Float) value).floatValue());
                }
                return true;
            }
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect Decimal.", "event");
            return false;
        } else if (key.endsWith("_b")) {
            if (ParamTypes.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - 2), ((Boolean) value).booleanValue());
                return true;
            }
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect Boolean.", "event");
            return false;
        } else {
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "event");
            return false;
        }
    }

    /**
     * Applies the same suffix rules as putEventValue, reported as "status", with one extra suffix,
     * _sa, for string lists.
     */
    private static boolean putStatusValue(String eventName, String key, Object value, Bundle bundle, Bundle tempParams) {
        if (key.startsWith("AA_")) {
            return true;
        }
        if (key.endsWith("_s")) {
            if (ParamTypes.isString(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - 2), (String) value);
                return true;
            } else if (value == null) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - 2), null);
                return true;
            } else {
                EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect String.", "status");
                return false;
            }
        } else if (key.endsWith("_l")) {
            if (ParamTypes.isInteger(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - 2), ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - 2), ((Long) value).longValue());
                }
                return true;
            }
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect Integer.", "status");
            return false;
        } else if (key.endsWith("_d")) {
            if (ParamTypes.isDecimal(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - 2), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - 2), ((Float) value).floatValue());
                }
                return true;
            }
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect Decimal.", "status");
            return false;
        } else if (key.endsWith("_b")) {
            if (ParamTypes.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - 2), ((Boolean) value).booleanValue());
                return true;
            }
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect Boolean.", "status");
            return false;
        } else if (key.endsWith("_sa")) {
            // The list is read from tempParams, not from value; value is used only for the type
            // check after the array is built. Items are therefore checked, and possibly shortened,
            // even when that type check then fails.
            List<String> stringArrayList = tempParams.getStringArrayList(key);
            JSONArray jSONArray = new JSONArray();
            if (stringArrayList != null) {
                int size = stringArrayList.size();
                for (int i = 0; i < size; i++) {
                    String item = stringArrayList.get(i);
                    if (checkArrayValue(eventName, key, i, item, stringArrayList)) {
                        jSONArray.put(stringArrayList.get(i));
                    }
                }
                if (ParamTypes.isStringList(value)) {
                    bundle.remove(key);
                    // The list is stored as a JSON array string such as ["a","b"], not as a Bundle
                    // string list.
                    bundle.putString(key.substring(0, key.length() - 3), jSONArray.toString());
                    return true;
                } else if (value == null) {
                    bundle.remove(key);
                    bundle.putString(key.substring(0, key.length() - 3), null);
                    return true;
                } else {
                    EventReporter.report(eventName, key, "suffix_key", "Invalid parameter type. Expect ArrayList<String>.", "status");
                    return false;
                }
            } else {
                // With no list in tempParams, the stripped key gets a null string, whatever value
                // holds.
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - 3), null);
                return true;
            }
        } else {
            EventReporter.report(eventName, key, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "status");
            return false;
        }
    }
}
