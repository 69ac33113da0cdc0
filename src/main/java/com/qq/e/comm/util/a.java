package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class a {
    // Caches whether a class declares a given method, keyed by class, method name and parameter types
    private static final Map<String, Boolean> DOBQPOR = new HashMap();

    /**
     * Reports whether cls itself declares method str with exactly these parameter types, so
     * inherited methods count as absent; each answer is cached under a string key.
     */
    private static boolean DOBQPOR(Class cls, String str, Class... clsArr) {
        String str2;
        if (cls == null) {
            str2 = "";
        } else {
            // Key example: a class Foo with onRenderFail and no parameter types gives
            // "Foo#onRenderFail"; a String parameter would append "_java.lang.String".
            StringBuilder sb = new StringBuilder();
            sb.append(cls.getName());
            sb.append("#");
            sb.append(str);
            for (Class name : clsArr) {
                sb.append("_");
                sb.append(name.getName());
            }
            str2 = sb.toString();
        }
        Boolean bool = (Boolean) DOBQPOR.get(str2);
        if (bool == null) {
            try {
                cls.getDeclaredMethod(str, clsArr);
                Map<String, Boolean> map = DOBQPOR;
                Boolean bool2 = Boolean.TRUE;
                map.put(str2, bool2);
                return true;
            } catch (NoSuchMethodException unused) {
                // Misses are cached too, so each class and method pair is looked up by reflection
                // only once.
                DOBQPOR.put(str2, Boolean.FALSE);
                return false;
            }
        } else if (Boolean.TRUE.equals(bool)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False for null, otherwise whether the object's own class declares a no-argument
     * onRenderFail.
     */
    public static boolean a(Object obj) {
        if (obj == null) {
            return false;
        }
        return DOBQPOR(obj.getClass(), "onRenderFail");
    }

    public static boolean b(Object obj) {
        if (obj == null) {
            return false;
        }
        return DOBQPOR(obj.getClass(), "onRenderSuccess");
    }
}
