/*
 * Enum of report actions, each carrying a fixed short string in its action field.
 */
package reporter;

public enum  ReportAction {
    START("stat"),
    DONE("done"),
    INSTALLED("install");

    String action;

    ReportAction(String action) {
        this.action = action;
    }

}
