/*
 * An empty abstract base whose type parameter is bounded by the class itself, so subclasses can
 * name their own type.
 */
package reporter;

public abstract class SelfBoundBase<T extends SelfBoundBase> {
}
