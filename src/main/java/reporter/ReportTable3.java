/*
 * FlatBuffers helpers that write a five-slot table of an int id, name, title and note offsets, and
 * int flags. createReportTable3 starts the object, adds fields from the last slot to the first,
 * and returns the table's offset. Referenced offsets must already exist, since nothing nested can
 * be built between startObject and endObject.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ReportTable3 extends Table {
  public static int createReportTable3(FlatBufferBuilder builder,
      int id,
      int nameOffset,
      int titleOffset,
      int flags,
      int noteOffset) {
    builder.startObject(5);
    ReportTable3.addNote(builder, noteOffset);
    ReportTable3.addFlags(builder, flags);
    ReportTable3.addTitle(builder, titleOffset);
    ReportTable3.addName(builder, nameOffset);
    ReportTable3.addId(builder, id);
    return ReportTable3.endReportTable3(builder);
  }

  public static void addId(FlatBufferBuilder builder, int id) {
    // A value equal to the default 0 is skipped unless the builder forces defaults, and readers
    // then see 0.
    builder.addInt(0, id, 0);
  }

  public static void addName(FlatBufferBuilder builder, int nameOffset) {
    builder.addOffset(1, nameOffset, 0);
  }

  public static void addTitle(FlatBufferBuilder builder, int titleOffset) {
    builder.addOffset(2, titleOffset, 0);
  }

  public static void addFlags(FlatBufferBuilder builder, int flags) {
    builder.addInt(3, flags, 0);
  }

  public static void addNote(FlatBufferBuilder builder, int noteOffset) {
    builder.addOffset(4, noteOffset, 0);
  }

  public static int endReportTable3(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }

}
