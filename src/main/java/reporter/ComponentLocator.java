package reporter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per component class (the SDK initializers), created on first use.
 */
public final class ComponentLocator {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        return (T) INSTANCES.computeIfAbsent(clazz, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + c, e);
            }
        });
    }
}
