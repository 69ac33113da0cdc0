/*
 * Clears, through reflection, an input method manager's references to views that belong to a given
 * context.
 */
package reporter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class ImeLeakFixer {
    // Clears the input method manager's view references that belong to the given context
    public static void fix(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager sInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (sInputMethodManager == null) {
            return;
        }
        // The fields are checked in this order, each read reflectively. A field that does not
        // exist throws, the error is printed, and the loop moves on.
        String[] strArr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : strArr) {
            try {
                Field field = sInputMethodManager.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(sInputMethodManager);
                if (obj instanceof View) {
                    // Only views created from the same context are cleared. The first field that
                    // holds another context's view ends the method and leaves the later fields as
                    // they are.
                    if (((View) obj).getContext() == context) {
                        field.set(sInputMethodManager, null);
                    } else {
                        return;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
