/*
 * Checked exception that carries only a message, with no cause.
 */
package reporter;

public class ProcessingException extends Exception {
  public ProcessingException(final String message) {
    super(message);
  }
}
