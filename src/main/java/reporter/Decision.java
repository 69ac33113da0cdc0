package reporter;

/**
 * A named marker object compared by identity (the same thing as kotlinx's internal Symbol).
 */
public final class Decision {
    public final String symbol;

    public Decision(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
