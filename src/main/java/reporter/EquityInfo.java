/*
 * Holds an equity id and name set once in the constructor; with no accessors, the values cannot be
 * read outside the class.
 */
package reporter;

public final class EquityInfo {

    private final String equityId;

    private final String equityName;

    public EquityInfo(String equityId, String equityName) {
        this.equityId = equityId;
        this.equityName = equityName;
    }
}
