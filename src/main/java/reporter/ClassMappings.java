package reporter;

public final class ClassMappings {

    /**
     * The ClassRef must be a ClassHolder, or the cast throws ClassCastException.
     */
    public static final <T> Class<T> getJavaClass(ClassRef<T> kClass) {
        ParamChecks.checkNotNullParameter(kClass, "<this>");
        Class<T> cls = (Class<T>) ((ClassHolder) kClass).getJavaClass();
        return cls;
    }

    /**
     * Returns the boxed type for a primitive, e.g. int gives Integer and void gives Void.
     * Non-primitive classes are returned unchanged.
     */
    public static final <T> Class<T> getJavaObjectType(ClassRef<T> kClass) {
        ParamChecks.checkNotNullParameter(kClass, "<this>");
        Class<T> jClass = (Class<T>) ((ClassHolder) kClass).getJavaClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }

        String name = jClass.getName();
        if (name != null) {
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
                // Every Java primitive is listed above, so this branch leaves jClass primitive
                // only for an unexpected name.
                default:
                    break;
            }
        }

        return jClass;
    }

    public static final <T> ClassRef<T> getClassRef(Class<T> cls) {
        ParamChecks.checkNotNullParameter(cls, "<this>");
        return ClassReferenceFactory.create(cls);
    }
}
