package reporter;

/**
 * Base of the static collection helper classes (one part of a Kotlin facade class extends the
 * next); it adds no members of its own.
 */
public class BaseUtils {
    BaseUtils() {
    }
}
