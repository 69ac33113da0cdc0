package reporter;

import java.util.List;

public class ListHolder {
    private List<AssetSource> items;
    /**
     * items stays null until setItems is called. Only callers change loaded.
     */
    public boolean loaded = false;
    /**
     * Whether tonight's weather is tomorrow's daytime weather (WeatherVoiceBuilder).
     */
    public boolean sameWeatherTomorrow = false;
    /**
     * Handed back to the PlaybackCallback when the whole list has played.
     */
    public String tag = "";
    
    
    public List<AssetSource> getItems(){
        return items;
    }
    
    
    public void setItems(List<AssetSource> items){
        this.items = items;
    }
    
}
