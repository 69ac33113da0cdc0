/*
 * Gives two reflection helpers: one reduces a generic Type to its raw Class, and one tells whether
 * a class is a primitive, String, a boxed primitive or Void.
 */
package reporter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {
    public static Class<?> getRawType(Type type) {
        Type tempType = type;
        // Each ParameterizedType is unwrapped until a Class remains, so List<String> gives
        // List.class. Type variables, wildcards, generic arrays or null throw
        // IllegalArgumentException.
        for (; !(tempType instanceof Class<?>); tempType = ((ParameterizedType) tempType).getRawType()) {
            if (!(tempType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class<?>) tempType;
    }

    public static boolean isSimpleType(Class<?> clz) {
        // isPrimitive also covers void.class. Passing null throws NullPointerException.
        if(clz.isPrimitive()){
            return true;
        }
        if (clz.equals(String.class)) {
            return true;
        }
        if (clz.equals(Integer.class)) {
            return true;
        }
        if (clz.equals(Long.class)) {
            return true;
        }
        if (clz.equals(Double.class)) {
            return true;
        }
        if (clz.equals(Float.class)) {
            return true;
        }
        if (clz.equals(Boolean.class)) {
            return true;
        }
        if (clz.equals(Short.class)) {
            return true;
        }
        if (clz.equals(Character.class)) {
            return true;
        }
        if (clz.equals(Byte.class)) {
            return true;
        }
        if (clz.equals(Void.class)) {
            return true;
        }
        return false;
    }
}
