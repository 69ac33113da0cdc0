/*
 * Builds a 21-slot FlatBuffers table in one call. Fields are added largest first (longs, then
 * 4-byte offsets and ints, then the short and the byte), which keeps alignment padding small.
 * Every offset argument must refer to a string or vector already built in the same builder.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SettingsTable extends Table {
  public static int createSettingsTable(FlatBufferBuilder builder,
      int titleOffset,
      long id,
      short versionCode,
      int downloadUrlOffset,
      int cardImageUrlOffset,
      int authorNameOffset,
      int channelId,
      int themeIdOffset,
      long createdAt,
      long updateTime,
      int expandTimeOffset,
      int authorIconOffset,
      int localIndex,
      byte isShareState,
      int sloganOffset,
      int authorWatermarkOffset,
      int authorAwardOffset,
      int authorIdOffset,
      int showMediaPackageNameOffset,
      int showRuleSetOffset) {
    builder.startObject(21);
    builder.addLong(10, updateTime, 0L);
    builder.addLong(9, createdAt, 0L);
    builder.addLong(2, id, 0L);
    builder.addOffset(20, showRuleSetOffset, 0);
    builder.addOffset(19, showMediaPackageNameOffset, 0);
    builder.addOffset(18, authorIdOffset, 0);
    builder.addOffset(17, authorAwardOffset, 0);
    builder.addOffset(16, authorWatermarkOffset, 0);
    builder.addOffset(15, sloganOffset, 0);
    builder.addInt(13, localIndex, 0);
    builder.addOffset(12, authorIconOffset, 0);
    builder.addOffset(11, expandTimeOffset, 0);
    builder.addOffset(8, themeIdOffset, 0);
    builder.addInt(7, channelId, 0);
    builder.addOffset(6, authorNameOffset, 0);
    builder.addOffset(5, cardImageUrlOffset, 0);
    builder.addOffset(4, downloadUrlOffset, 0);
    // field 1 is always written empty
    builder.addOffset(1, 0, 0);
    builder.addOffset(0, titleOffset, 0);
    builder.addShort(3, versionCode, 0);
    // Like every scalar here, a value equal to its default of 0 is not stored, and a reader gets 0
    // back from the absent slot.
    builder.addByte(14, isShareState, 0);
    return builder.endObject();
  }
}
