/*
 * Contract for reading a response stream, failing with ReporterException4, and supplying a
 * matching callback.
 */
package reporter;

import java.io.InputStream;

public interface StreamParser {
  void parse(InputStream inputStream) throws ReporterException4;
  Callback3<?> createCallback();
}
