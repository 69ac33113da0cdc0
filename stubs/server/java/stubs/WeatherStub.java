package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the weather server (https://weather-api.MAINHOST/...?q=...). q is the app's
 * parameter string, DES-encrypted with the shared key (setting weather.des.key), Base64 and URL
 * encoded. The answer is the WeatherResultBean JSON of the city asked (cityId, else the nearest
 * city within one degree of lat/lon) from stubs/server/data/weather.json, with today's dates.
 * An undecryptable q answers 400, an unknown city 404.
 */
public final class WeatherStub implements StubServers.Stub {

    static final String DATA = "stubs/server/data/weather.json";

    /** The host as the app names it: weather-api. + the main.host setting. */
    static String host() {
        return "weather-api." + setting("main.host", "main.host.example");
    }

    static String setting(String key, String def) {
        Properties p = new Properties();
        try (InputStream in = WeatherStub.class.getResourceAsStream("/hosts.properties")) {
            if (in != null) {
                p.load(in);
            }
        } catch (IOException ignored) {
        }
        return System.getProperty("hosts." + key, p.getProperty(key, def));
    }

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        Map<String, String> params = decrypt(param(query, "q"));
        if (params == null) {
            return new StubServers.Response(400, "application/json; charset=utf-8",
                    "{\"status\":400,\"msg\":\"bad q\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject city = find(params);
        if (city == null) {
            return new StubServers.Response(404, "application/json; charset=utf-8",
                    "{\"status\":404,\"msg\":\"unknown city\"}".getBytes(StandardCharsets.UTF_8));
        }
        return StubServers.Response.json(answer(city).toString());
    }

    static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name)) {
                return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The plain parameters of q, or null when q is missing or does not decrypt. */
    public static Map<String, String> decrypt(String q) {
        if (q == null || q.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(q);
            SecretKey key = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(setting("weather.des.key", "").getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String plain = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            for (String part : plain.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    params.put(part.substring(0, eq), part.substring(eq + 1));
                }
            }
            return params.containsKey("wv") ? params : null;
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject find(Map<String, String> params) throws IOException {
        JsonArray cities;
        try (Reader r = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            cities = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("cities");
        }
        String cityId = params.getOrDefault("cityId", "");
        for (JsonElement e : cities) {
            if (!cityId.isEmpty() && cityId.equals(e.getAsJsonObject().get("cityId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(params.getOrDefault("lat", ""));
            lon = Double.parseDouble(params.getOrDefault("lon", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject best = null;
        double bestDist = 1.0;
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.hypot(c.get("lat").getAsDouble() - lat, c.get("lon").getAsDouble() - lon);
            if (d <= bestDist) {
                bestDist = d;
                best = c;
            }
        }
        return best;
    }

    /** WeatherResultBean JSON: forecast[0] is today, hour24_wth[0] the current hour. */
    static JsonObject answer(JsonObject city) {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
        JsonObject weather = new JsonObject();
        weather.add("current", city.get("current").deepCopy());
        JsonArray forecast = city.getAsJsonArray("forecast").deepCopy();
        Calendar day = (Calendar) now.clone();
        for (JsonElement e : forecast) {
            e.getAsJsonObject().addProperty("date", dateFormat.format(day.getTime()));
            e.getAsJsonObject().addProperty("day", dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        weather.add("forecast", forecast);
        JsonArray hours = city.getAsJsonArray("hour24_wth").deepCopy();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        for (JsonElement e : hours) {
            e.getAsJsonObject().addProperty("hour", hour);
            hour = (hour + 1) % 24;
        }
        weather.add("hour24_wth", hours);
        weather.add("minutely", city.get("minutely").deepCopy());
        JsonArray alerts = city.getAsJsonArray("alert").deepCopy();
        for (JsonElement e : alerts) {
            e.getAsJsonObject().addProperty("pubtime", now.getTimeInMillis() / 1000L);
        }
        weather.add("alert", alerts);
        JsonObject extra = city.getAsJsonObject("extra").deepCopy();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        extra.getAsJsonObject("last_day").addProperty("date", dateFormat.format(yesterday.getTime()));
        extra.getAsJsonObject("last_day").addProperty("day", dayFormat.format(yesterday.getTime()));
        JsonObject address = new JsonObject();
        address.addProperty("province", city.get("province").getAsString());
        address.addProperty("city", city.get("city").getAsString());
        extra.add("address", address);
        weather.add("extra", extra);

        JsonObject result = new JsonObject();
        result.addProperty("id", Long.parseLong(city.get("cityId").getAsString()));
        result.addProperty("server_time", now.getTimeInMillis() / 1000L);
        JsonArray location = new JsonArray();
        location.add(city.get("province").getAsString());
        location.add(city.get("city").getAsString());
        result.add("location", location);
        result.add("weather", weather);
        result.addProperty("data_source", "stub");
        result.addProperty("weatherId", Long.parseLong(city.get("cityId").getAsString()));
        return result;
    }
}
