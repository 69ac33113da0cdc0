/*
 * Enumerates kinds of actions; each constant carries a public, mutable action string equal to its
 * own constant name.
 */
package reporter;

public enum ActionType {
    /**
     * 动作相关
     */
    TYPE_DOWNLOAD("TYPE_DOWNLOAD"),
    TYPE_DIAL("TYPE_DIAL"),
    TYPE_BROWSER("TYPE_BROWSER"),
    TYPE_OTHER("TYPE_OTHER");

    public String action;
    ActionType(String action) {
        this.action = action;
    }
}
