package reporter;

import java.util.Arrays;

/**
 * Null checks and small helpers that compiled Kotlin code calls, in the form of
 * kotlin.jvm.internal.Intrinsics.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw sanitize(new NullPointerException());
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw sanitize(new NullPointerException(message));
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw sanitize(new NullPointerException(expression + " must not be null"));
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw sanitize(new IllegalStateException(expression + " must not be null"));
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throwParameterIsNullNPE(paramName);
        }
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            throwParameterIsNullIAE(paramName);
        }
    }

    public static void requireNonNullParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String stringPlus(String self, Object other) {
        return self + other;
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw sanitize(new IllegalStateException("lateinit property " + propertyName + " has not been initialized"));
    }

    private static void throwParameterIsNullNPE(String paramName) {
        throw sanitize(new NullPointerException(createParameterIsNullExceptionMessage(paramName)));
    }

    private static void throwParameterIsNullIAE(String paramName) {
        throw sanitize(new IllegalArgumentException(createParameterIsNullExceptionMessage(paramName)));
    }

    private static String createParameterIsNullExceptionMessage(String paramName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 this method, 2 throwParameterIsNull*, 3 check*, 4 the caller
        int index = Math.min(4, stackTrace.length - 1);
        StackTraceElement caller = stackTrace[index];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName()
                + ", parameter " + paramName;
    }

    private static <T extends Throwable> T sanitize(T throwable) {
        String name = Intrinsics.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (name.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }
}
