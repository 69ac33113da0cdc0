/*
 * A mutable error holder with a code and message plus an optional extra code and message; the
 * two-argument constructor leaves both extras null.
 */
package reporter;

public class ErrorCode {
  public String message;
  public String code;

  public String extraCode;
  public String extraMessage;

  public ErrorCode(String code, String message) {
    this.code = code;
    this.message = message;
  }

  public ErrorCode(String code, String message, String extraCode, String extraMessage) {
    this.code = code;
    this.message = message;
    this.extraCode = extraCode;
    this.extraMessage = extraMessage;
  }

  /**
   * Only message and code are printed; the extra fields are left out.
   */
  @Override
  public String toString() {
    return "ErrorCode{" +
            "message='" + message + '\'' +
            ", code='" + code + '\'' +
            '}';
  }
}
