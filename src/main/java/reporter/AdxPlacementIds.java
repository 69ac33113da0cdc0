/*
 * Supplies fixed identifier strings for the placement-id interface; each getter returns a constant
 * literal, so nothing here varies at runtime.
 */
package reporter;

public class AdxPlacementIds implements PlacementIdSource {
    @Override
    public String getNativeId() {
        return "sspn:adx-1146";
    }

    @Override
    public String getAppKey() {
        return "ssp1:adx-1146";
    }

    @Override
    public String getChannel() {
        return "sspr:adx-1194";
    }

    @Override
    public String getVersion() {
        return "sps:adx-1146";
    }
}
