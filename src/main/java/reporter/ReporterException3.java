/*
 * Unchecked exception with a message. Because it extends NoSuchElementException, handlers for that
 * type also catch it.
 */
package reporter;

import java.util.NoSuchElementException;

public final class ReporterException3 extends NoSuchElementException {
  public ReporterException3(String message) {
    super(message);
  }
}
