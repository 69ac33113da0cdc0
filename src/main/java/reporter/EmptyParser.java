/*
 * Loader with no content: createResult returns a new EmptyItemSet, used when init passes no
 * stream.
 */
package reporter;

public final class EmptyParser extends AbstractLoader {
    EmptyParser() {
    }

    @Override
    public SortedItemSet createResult() {
        return (SortedItemSet) createCollection();
    }

    protected SortedItemSet createCollection() {
        return new EmptyItemSet();
    }
}
