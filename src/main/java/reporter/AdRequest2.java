package reporter;

/**
 * The ad a show is asked for, as the display gate counts it: its slot, its ad id and whether it
 * came from bidding.
 */
public class AdRequest2 {
    public final String slotId;
    public final String adId;
    private final boolean bidding;

    public AdRequest2(String slotId, String adId, boolean bidding) {
        this.slotId = slotId;
        this.adId = adId;
        this.bidding = bidding;
    }

    public boolean isBidding() {
        return bidding;
    }
}
