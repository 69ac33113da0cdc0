/*
 * FlatBuffers write helpers for a four-field table in which every field is an offset to an object
 * already written in the builder. Slots 0 to 3 hold the first through fourth references.
 * createReportTable adds fields from last to first, which works because each slot is addressed by
 * its index. An offset of 0 equals the default and is therefore left out of the table.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ReportTable extends Table {
  public static int createReportTable(FlatBufferBuilder builder,
      int firstRefOffset,
      int secondRefOffset,
      int thirdRefOffset,
      int fourthRefOffset) {
    builder.startObject(4);
    ReportTable.addFourthRef(builder, fourthRefOffset);
    ReportTable.addThirdRef(builder, thirdRefOffset);
    ReportTable.addSecondRef(builder, secondRefOffset);
    ReportTable.addFirstRef(builder, firstRefOffset);
    return ReportTable.endReportTable(builder);
  }

  public static void addFirstRef(FlatBufferBuilder builder, int firstRefOffset) { builder.addOffset(0, firstRefOffset, 0); }
  public static void addSecondRef(FlatBufferBuilder builder, int secondRefOffset) { builder.addOffset(1, secondRefOffset, 0); }
  public static void addThirdRef(FlatBufferBuilder builder, int thirdRefOffset) { builder.addOffset(2, thirdRefOffset, 0); }
  public static void addFourthRef(FlatBufferBuilder builder, int fourthRefOffset) { builder.addOffset(3, fourthRefOffset, 0); }
  public static int endReportTable(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
