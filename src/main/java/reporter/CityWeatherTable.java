/*
 * Builds one FlatBuffers table with eight offset fields, plus helper methods that write int
 * vectors for those fields. A caller first creates every child object or vector through the same
 * builder and keeps the returned offsets. It then calls createCityWeatherTable, or calls
 * addSlot0–addSlot7 between its own startObject(8) and endCityWeatherTable. The finished table's
 * offset is what later calls, such as finishing the buffer, take as input.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class CityWeatherTable extends Table {

  /**
   * Starts an object with room for eight fields, stores each given offset in slot 7 down to slot
   * 0, and closes the object. FlatBuffers does not allow creating other objects while a table is
   * open, so every offset passed here must already exist in this builder. Slot order in the buffer
   * is set by the slot index, not by the order of the add calls.
   */
  public static int createCityWeatherTable(FlatBufferBuilder builder,
      int cityIdOffset,
      int areaIdOffset,
      int daylyForecastWeatherDataOffset,
      int observeWeatherDataOffset,
      int realtimeForecastWeatherDataOffset,
      int longForecastWeatherDataOffset,
      int forecast3hWeatherDataOffset,
      int articleInfoOffset) {
    builder.startObject(8);
    CityWeatherTable.addSlot7(builder, articleInfoOffset);
    CityWeatherTable.addSlot6(builder, forecast3hWeatherDataOffset);
    CityWeatherTable.addSlot5(builder, longForecastWeatherDataOffset);
    CityWeatherTable.addSlot4(builder, realtimeForecastWeatherDataOffset);
    CityWeatherTable.addSlot3(builder, observeWeatherDataOffset);
    CityWeatherTable.addSlot2(builder, daylyForecastWeatherDataOffset);
    CityWeatherTable.addSlot1(builder, areaIdOffset);
    CityWeatherTable.addSlot0(builder, cityIdOffset);
    return CityWeatherTable.endCityWeatherTable(builder);
  }

  /**
   * addOffset with a default of 0 writes nothing when the offset is 0 (unless the builder forces
   * defaults), so passing 0 leaves the field absent and readers see it as unset.
   */
  public static void addSlot0(FlatBufferBuilder builder, int city_idOffset) { builder.addOffset(0, city_idOffset, 0); }
  /**
   * The builder fills its buffer from the end toward the front, so elements are added
   * last-to-first: for {1, 2, 3} it adds 3, 2, then 1, and a reader sees 1, 2, 3. startVector
   * takes 4-byte elements and 4-byte alignment, and endVector returns the vector's offset for an
   * addSlot call.
   */
  public static int createSlot0Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot1(FlatBufferBuilder builder, int area_idOffset) { builder.addOffset(1, area_idOffset, 0); }
  public static int createSlot1Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot2(FlatBufferBuilder builder, int dayly_forecast_weather_dataOffset) { builder.addOffset(2, dayly_forecast_weather_dataOffset, 0); }
  public static int createSlot2Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot3(FlatBufferBuilder builder, int observe_weather_dataOffset) { builder.addOffset(3, observe_weather_dataOffset, 0); }
  public static int createSlot3Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot4(FlatBufferBuilder builder, int realtime_forecast_weather_dataOffset) { builder.addOffset(4, realtime_forecast_weather_dataOffset, 0); }
  public static int createSlot4Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot5(FlatBufferBuilder builder, int long_forecast_weather_dataOffset) { builder.addOffset(5, long_forecast_weather_dataOffset, 0); }
  public static int createSlot5Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot6(FlatBufferBuilder builder, int forecast_3h_weather_dataOffset) { builder.addOffset(6, forecast_3h_weather_dataOffset, 0); }
  public static int createSlot6Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot7(FlatBufferBuilder builder, int article_infoOffset) { builder.addOffset(7, article_infoOffset, 0); }
  public static int createSlot7Vector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * endObject writes the field table for the open object and returns the table's offset in this
   * builder.
   */
  public static int endCityWeatherTable(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
