/*
 * Supplies fixed identifier strings for a PlacementIdSource. Each getter returns its own constant,
 * and nothing is read or computed at runtime.
 */
package reporter;

public class PluginKeys implements PlacementIdSource {

    @Override
    public String getAppKey() {
        return "pln1:901121435";
    }

    @Override
    public String getChannel() {
        return "plr:901121365";
    }

    @Override
    public String getVersion() {
        return "pls:901121133";
    }

    @Override
    public String getNativeId() {
        return "pldn:901121709";
    }
}
