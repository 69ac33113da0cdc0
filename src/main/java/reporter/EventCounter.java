/*
 * Holds six public tallies; each increment method adds one to its own counter and reset zeroes
 * them all.
 */
package reporter;

public class EventCounter {
    public int loadCount = 0;
    public int clickCount = 0;
    public int closeCount = 0;
    public int skipCount = 0;
    public int errorCount = 0;
    public int impressionCount = 0;

    public void incrementLoads() {
        loadCount++;
    }

    public void incrementClicks() {
        clickCount++;
    }

    public void incrementCloses() {
        closeCount++;
    }

    public void incrementSkips() {
        skipCount++;
    }

    public void incrementErrors() {
        errorCount++;
    }

    public void incrementImpressions() {
        impressionCount++;
    }

    /**
     * The chained assignment sets all six counters to 0 in one statement, so a reset never leaves
     * a mix of old and new values.
     */
    public void reset() {
        loadCount = clickCount = closeCount = skipCount = errorCount = impressionCount = 0;
    }
}
