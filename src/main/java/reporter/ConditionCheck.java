/*
 * Predicate over a long t, an int adType and an int action.
 */
package reporter;

public interface ConditionCheck {
    boolean check(long t, int adType, int action);
}
