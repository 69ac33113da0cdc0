/*
 * Indexes the provider's items by key once, at construction; a later item with a duplicate key
 * replaces the earlier one, and getItems returns a fresh list in hash-map order.
 */
package reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemGroup {
    private Map<String,KeyedItem> itemsByKey = new HashMap<>();
    private Provider provider;
    public ItemGroup(Provider provider){
        this.provider = provider;
        for(KeyedItem item : provider.getItems()) {
            itemsByKey.put(item.getKey(), item);
        }
    }

    public List<KeyedItem> getItems() {
        return new ArrayList<KeyedItem>(itemsByKey.values());
    }

    public interface Provider {
        List<KeyedItem> getItems();
    }
}
