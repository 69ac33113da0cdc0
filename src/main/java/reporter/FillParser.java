/*
 * Reads one fill shape object from a Lottie JSON reader field by field and builds a FillModel,
 * using defaults for absent fields. The caller must already be inside the object, because the loop
 * stops at its end without consuming it.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

class FillParser {
  /**
   * The option order fixes the indices selectName returns, from 0 for "nm" to 5 for "hd", and the
   * switch cases depend on it.
   */
  private static final JsonReader.Options NAMES_OPTIONS =
      JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  static FillModel parse(JsonReader reader, AnimationComposition AnimationComposition) throws IOException {
    String name = null;
    ColorValue color = null;
    IntegerKeyframeDataSource opacity = null;
    // WINDING has ordinal 0, so the default is 1, which the final conversion maps back to WINDING.
    int fillType = Path.FillType.WINDING.ordinal() + 1;
    boolean fillEnabled = false;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES_OPTIONS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = FieldParser.parseColor(reader, AnimationComposition);
          break;
        case 2:
          opacity = FieldParser.parseInteger(reader, AnimationComposition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillType = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        // Unknown names are skipped along with their values, so the reader stays positioned at the
        // next field.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // A missing opacity becomes a single static keyframe of 100.
    if (opacity == null) {

      opacity = new IntegerKeyframeDataSource(Collections.singletonList(new Keyframe<>(100)));
    }

    return new FillModel(name, fillEnabled,
        fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacity, hidden);
  }
}
