/*
 * Abstract subclass of CollectorBase that adds no members of its own.
 */
package reporter;

public abstract class AbstractCollector extends CollectorBase {
}
