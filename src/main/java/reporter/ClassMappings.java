/*
 * Converts between Kotlin KClass references and Java Class objects. The first two methods unwrap a
 * KClass by casting it to ClassBasedDeclarationContainer and reading getJClass. getJavaObjectType
 * additionally swaps primitive classes for their wrapper classes. getClassRef goes the other way,
 * through Kotlin's Reflection.
 */
package reporter;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ClassMappings {

    /**
     * The KClass must be a ClassBasedDeclarationContainer, or the cast throws ClassCastException.
     */
    public static final <T> Class<T> getJavaClass(KClass<T> kClass) {
        // The argument is checked under the name <this> before the cast is attempted.
        ParamChecks.checkNotNullParameter(kClass, "<this>");
        Class<T> cls = (Class<T>) ((ClassBasedDeclarationContainer) kClass).getJClass();
        return cls;
    }

    public static final <T> Class<T> getJavaObjectType(KClass<T> kClass) {
        ParamChecks.checkNotNullParameter(kClass, "<this>");
        Class<T> jClass = (Class<T>) ((ClassBasedDeclarationContainer) kClass).getJClass();
        // Reference types, arrays included, come back unchanged; only primitive classes reach the
        // name switch.
        if (!jClass.isPrimitive()) {
            return jClass;
        }

        String name = jClass.getName();
        if (name != null) {
            // Each primitive name maps to its wrapper: a KClass for the primitive int yields
            // Integer.class rather than int.class, and void yields Void.class.
            switch (name) {
                case "double":
                    jClass = (Class<T>) Double.class;
                    break;
                case "int":
                    jClass = (Class<T>) Integer.class;
                    break;
                case "byte":
                    jClass = (Class<T>) Byte.class;
                    break;
                case "char":
                    jClass = (Class<T>) Character.class;
                    break;
                case "long":
                    jClass = (Class<T>) Long.class;
                    break;
                case "void":
                    jClass = (Class<T>) Void.class;
                    break;
                case "boolean":
                    jClass = (Class<T>) Boolean.class;
                    break;
                case "float":
                    jClass = (Class<T>) Float.class;
                    break;
                case "short":
                    jClass = (Class<T>) Short.class;
                    break;
                default:
                    break;
            }
        }

        return jClass;
    }

    public static final <T> KClass<T> getClassRef(Class<T> cls) {
        ParamChecks.checkNotNullParameter(cls, "<this>");
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
