/*
 * Holds the list of AdConfig entries for one level and index pair, and can make a copy with the
 * configs cloned.
 */
package reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The configs of one parallel slot of a strategy level (level and index are 1-based).
 */
public class ItemList {
    private final int level;
    private final int index;
    /**
     * Starts empty; setItems swaps in the caller's list object, and getItems hands back that same
     * live list.
     */
    private List<AdConfig> items = new ArrayList<>();

    public ItemList(int level, int index) {
        this.level = level;
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public int getIndex() {
        return index;
    }

    public List<AdConfig> getItems() {
        return items;
    }

    public void setItems(List<AdConfig> items) {
        this.items = items;
    }

    /**
     * The copy gets a new list, so adding or removing items in it leaves this one unchanged.
     */
    public ItemList copy() {
        ItemList copy = new ItemList(level, index);
        List<AdConfig> list = new ArrayList<>();
        for (AdConfig config : items) {
            try {
                list.add((AdConfig) config.clone());
            } catch (CloneNotSupportedException e) {
                // If clone is refused, the copy holds the same AdConfig object, so a change to it
                // shows in both lists.
                list.add(config);
            }
        }
        copy.setItems(list);
        return copy;
    }
}
