/*
 * Reads one font character object from a streaming JSON reader and builds a FontCharacter from it.
 * Top-level keys are matched by index against CHARACTER_KEYS. Inside the "data" object only the
 * "shapes" array is read, each element through ContentModelParser. Any other name is skipped along
 * with its value.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a font character together with the shape groups it is drawn from.
 */
class CharacterParser {
  /**
   * The order of these names fixes the case numbers in parse, from "ch" as 0 to "data" as 5, so
   * reordering them changes which branch handles which key.
   */
  private static final JsonReader.Options CHARACTER_KEYS = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
  private static final JsonReader.Options SHAPES_NAME = JsonReader.Options.of("shapes");

  static FontCharacter parse(JsonReader reader, AnimationComposition composition) throws IOException {
    List<ShapeGroup> shapes = new ArrayList<>();

    // These defaults remain when a key is absent: '\0' for the character, 0 for size and width,
    // and null for style and family.
    char ch = '\0';
    double size = 0, width = 0;
    String style = null;
    String fFamily = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(CHARACTER_KEYS)) {
        case 0:
          // Only the first character of the "ch" string is kept, and an empty string makes
          // charAt(0) throw.
          ch = reader.nextString().charAt(0);
          break;
        case 1:
          size = reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          fFamily = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(SHAPES_NAME)) {
              case 0:
                reader.beginArray();
                while (reader.hasNext()) {
                  // The cast expects every shapes element to parse into a ShapeGroup; any other
                  // content type throws ClassCastException.
                  shapes.add((ShapeGroup) ContentModelParser.parse(reader, composition));
                }
                reader.endArray();
                break;
              default:
                // Skipping the name and then the value discards an unknown key together with its
                // whole nested value, so the reader stays aligned for the next name.
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new FontCharacter(shapes, ch, size, width, style, fFamily);
  }
}
