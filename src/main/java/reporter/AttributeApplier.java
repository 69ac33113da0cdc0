package reporter;

/**
 * This adds no members to ViewBinder and only marks the type.
 */
public interface AttributeApplier extends ViewBinder {
}
