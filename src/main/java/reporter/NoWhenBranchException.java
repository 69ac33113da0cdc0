package reporter;

/**
 * Thrown when a when/switch over a closed set of values meets a value it does not know.
 */
public class NoWhenBranchException extends kotlin.NoWhenBranchMatchedException {
    public NoWhenBranchException() {
        super();
    }
}
