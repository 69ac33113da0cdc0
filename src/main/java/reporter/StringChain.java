/*
 * Holds an ordered list of string segments, with the most recently added one kept as current, plus
 * a label, a selection flag and enabled and strict flags. getJoined joins the segments through
 * SegmentJoiner on the first call and then returns the cached result.
 */
package reporter;

import java.util.ArrayList;
import java.util.List;

public class StringChain {

    public boolean enabled;
    private boolean selected;
    /**
     * getSegments returns this list itself, not a copy, so callers can change it.
     */
    private List<String> segments = new ArrayList<>();
    private String label;
    private String joinedCache;
    private String current;
    public boolean strict = false;

    public StringChain(String segment, boolean strict) {
        // The constructor seeds the chain with one segment, which also becomes current.
        addSegment(segment);
        this.strict = strict;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private void addSegment(String domain) {
        segments.add(domain);
        current = domain;
    }

    public List<String> getSegments() {
        return segments;
    }

    public String getLabel() {
        return label;
    }

    public String getCurrent() {
        return current;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getJoined() {
        // Computed only once and never reset, so segments added to the list afterwards do not
        // appear in the joined string.
        if (joinedCache == null) {
            joinedCache = SegmentJoiner.join(segments);
        }
        return joinedCache;
    }
}
