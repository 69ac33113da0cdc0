package reporter;

/**
 * One row of the ld.xls table: the primary text (the price of a slot) and the secondary text (its
 * kind, "waterfall" for a floor price).
 */
public class LocalizedEntry {
    private String primaryText;
    private String secondaryText;

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getPrice() {
        return primaryText;
    }

    public boolean isWaterfall() {
        return "waterfall".equalsIgnoreCase(secondaryText);
    }
}
