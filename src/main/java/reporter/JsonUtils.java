/*
 * Shares one Gson instance, built lazily by GsonProvider on first use, for converting objects to
 * JSON and back. getGson reads the lazy holder each time, and toJson and fromJson both go through
 * it. fromJson turns any failure into null.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public final class JsonUtils {

    public static final JsonUtils INSTANCE = new JsonUtils();

    private static final ValueProvider gsonLazy = LazyFactory.lazy((Producer) GsonProvider.INSTANCE);

    private JsonUtils() {
    }

    public final Gson getGson() {
        Object value = gsonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
        return (Gson) value;
    }

    public static final String toJson(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // toJson needs a non-null object; a null argument throws before Gson is reached.
        String json = INSTANCE.getGson().toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(obj)");
        return json;
    }

    public final <T> T fromJson(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "jsonString");
        try {
            // The target type comes from JsonTypeToken, a TypeToken of Object, so the result is
            // whatever Gson builds for a plain Object, and T is an unchecked cast. Any exception,
            // including one from malformed input, returns null.
            return (T) getGson().fromJson(jsonString, new JsonTypeToken().getType());
        } catch (Exception unused) {
            return null;
        }
    }

    public static final class JsonTypeToken extends TypeToken<Object> {
        JsonTypeToken() {
        }
    }

    static final class GsonProvider extends LambdaBase<Gson> implements Producer<Gson> {
        public static final GsonProvider INSTANCE = new GsonProvider();

        GsonProvider() {
            super(0);
        }

        @Override
        public final Gson invoke() {
            // Date style 0 and time style 0 are java.text.DateFormat.FULL, so dates are written
            // and read in the full format.
            return new GsonBuilder().setDateFormat(0, 0).create();
        }
    }
}
