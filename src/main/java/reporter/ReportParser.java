/*
 * Reads one JSON object's fields into a ReportInfo. The short names s, e and o map to the start,
 * end and offset anchor points, nm to the name, m to a type id and hd to the hidden flag. The
 * caller must open the object before the call and close it afterwards, since the loop only reads
 * names until none remain. Unknown names are skipped, and missing ones stay null or false.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ReportParser {

  @SuppressWarnings("CanBeFinal")
  private static JsonReader.Options FIELD_NAMES = JsonReader.Options.of("s", "e", "o", "nm", "m", "hd");

  static ReportInfo parseReportInfo(JsonReader reader, AnimationComposition composition) throws IOException {
    String markerName = null;
    ReportInfo.Type markerApply = null;
    AnchorPoint start = null;
    AnchorPoint end = null;
    AnchorPoint offset = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(FIELD_NAMES)) {
        case 0:
          start = FieldParser.parse(reader, composition, false);
          break;
        case 1:
          end = FieldParser.parse(reader, composition, false);
          break;
        case 2:
          offset = FieldParser.parse(reader, composition, false);
          break;
        case 3:
          markerName = reader.nextString();
          break;
        case 4:
          markerApply = ReportInfo.Type.forId(reader.nextInt());
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    return new ReportInfo(
        markerName, markerApply, start, end, offset, hidden);
  }
}
