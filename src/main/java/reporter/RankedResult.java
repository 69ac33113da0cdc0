package reporter;

/**
 * The outcome of one ad layer: whether it succeeded, its cpm rank, its price and a message. Any
 * value may be null.
 */
public class RankedResult {
    private final Boolean success;
    private final Integer cpmRank;
    private final Double price;
    private final String msg;

    public RankedResult(Boolean success, Integer cpmRank, Double price, String msg) {
        this.success = success;
        this.cpmRank = cpmRank;
        this.price = price;
        this.msg = msg;
    }
}
