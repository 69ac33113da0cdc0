/*
 * Returns fixed Baidu identifiers, one per PlacementIdSource getter, each a distinct prefix
 * ("bdn", "bd1", "bdr", "bds") joined by a colon to a placement id.
 */
package reporter;

public class BaiduPlacementIds implements PlacementIdSource {

    @Override
    public String getNativeId() {
        return "bdn:YOUR_PLACEMENT_ID";
    }

    @Override
    public String getAppKey() {
        return "bd1:YOUR_PLACEMENT_ID";
    }

    @Override
    public String getChannel() {
        return "bdr:YOUR_PLACEMENT_ID";
    }

    @Override
    public String getVersion() {
        return "bds:YOUR_PLACEMENT_ID";
    }
}
