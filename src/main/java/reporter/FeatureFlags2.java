/*
 * Reads six scalar fields from a FlatBuffers table by vtable slot; a zero slot offset means the
 * field is absent, so booleans fall back to false and ints to 0.
 */
package reporter;

import com.google.flatbuffers.Table;

public final class FeatureFlags2 extends Table {
  /**
   * Slot offsets step by 2 per field, from 4 for the first field to 14 for the sixth; a boolean is
   * true for any nonzero byte.
   */
  public boolean isEnabled() { int o = __offset(4); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public int getRetryCount() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getTimeoutMs() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean isReportEnabled() { int o = __offset(10); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean isVerbose() { int o = __offset(12); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean isSkipCheck() { int o = __offset(14); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
}
