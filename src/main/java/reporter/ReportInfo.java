/*
 * Immutable value holder whose constructor stores all six fields exactly as given, without null or
 * range checks.
 */
package reporter;

/**
 * A trim-path shape as ReportParser reads it: name, how it applies, start, end and offset.
 */
public class ReportInfo {

  public enum Type {
    SIMULTANEOUSLY,
    INDIVIDUALLY;

    /**
     * Maps the numeric type read from the data: 1 gives SIMULTANEOUSLY and 2 gives INDIVIDUALLY,
     * while any other id throws IllegalArgumentException rather than falling back to a default.
     */
    public static Type forId(int id) {
      switch (id) {
        case 1:
          return SIMULTANEOUSLY;
        case 2:
          return INDIVIDUALLY;
        default:
          throw new IllegalArgumentException("Unknown trim path type " + id);
      }
    }
  }

  public final String name;
  public final Type type;
  public final AnchorPoint start;
  public final AnchorPoint end;
  public final AnchorPoint offset;
  public final boolean hidden;

  public ReportInfo(String name, Type type, AnchorPoint start, AnchorPoint end, AnchorPoint offset, boolean hidden) {
    this.name = name;
    this.type = type;
    this.start = start;
    this.end = end;
    this.offset = offset;
    this.hidden = hidden;
  }
}
