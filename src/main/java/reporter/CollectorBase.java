package reporter;

/**
 * The base of AbstractCollector. The tree shows no member of it, so it declares none.
 */
public abstract class CollectorBase {
}
