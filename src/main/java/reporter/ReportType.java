/*
 * Holds a report's type string, exposed read-only through getType.
 */
package reporter;

public class ReportType {

    private String type;

    public String getType() {
        return type;
    }
}
