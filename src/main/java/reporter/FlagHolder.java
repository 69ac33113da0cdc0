/*
 * Holds an optional boolean and a key. hasFlag tells unset apart from false, while getFlag reports
 * unset as false.
 */
package reporter;

import android.text.TextUtils;

public class FlagHolder {

    public Boolean flag;
    public String key;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean hasFlag() {
        return flag != null;
    }

    /**
     * A null or empty argument never matches, even when the stored key is also empty or null.
     */
    public boolean matchesKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return TextUtils.equals(this.key, key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean getFlag() {
        return flag != null ? flag : false;
    }

}
