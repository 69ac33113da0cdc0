package reporter;

/**
 * This adds no members to BaseApplier and only marks the type.
 */
public interface AttributeApplier extends BaseApplier {
}
