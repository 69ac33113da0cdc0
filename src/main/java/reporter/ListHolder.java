package reporter;

import java.util.List;

public class ListHolder {
    private List<AssetSource> items;
    /**
     * items stays null until setItems is called. Only callers change loaded.
     */
    public boolean loaded = false;
    
    
    public List<AssetSource> getItems(){
        return items;
    }
    
    
    public void setItems(List<AssetSource> items){
        this.items = items;
    }
    
}
