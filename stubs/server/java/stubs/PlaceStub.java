package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the place search and reverse geocoding services (settings place.search.url and
 * geocode.url), answering from stubs/server/data/places.json:
 * - ?query=Q&region=R&output=json: places whose name holds Q. Region places give result_type
 *   "region_type"; POIs spread over several cities (with region 全国) give "city_type", one entry
 *   per city with its count; other POIs give "poi_type". A query that starts with a city name
 *   looks only in that city. No match gives an empty "poi_type" list.
 * - ?location=LAT,LNG&output=json: the nearest district of the data file.
 * A request without query or location answers status 2 (bad parameters).
 */
public final class PlaceStub implements StubServers.Stub {

    static final String DATA = "stubs/server/data/places.json";

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String location = WeatherStub.param(query, "location");
        if (location != null) {
            return reverse(data, location);
        }
        String q = WeatherStub.param(query, "query");
        if (q == null || q.trim().isEmpty()) {
            return StubServers.Response.json("{\"status\":2,\"message\":\"Parameter Invalid\"}");
        }
        String region = WeatherStub.param(query, "region");
        return search(data, q.trim(), region == null ? "" : region);
    }

    private static StubServers.Response search(JsonObject data, String q, String region) {
        JsonArray places = data.getAsJsonArray("places");
        String inCity = null;
        for (JsonElement e : places) {
            String city = e.getAsJsonObject().get("city").getAsString();
            if (!city.isEmpty() && q.startsWith(city) && q.length() > city.length()) {
                inCity = city;
                q = q.substring(city.length());
                break;
            }
        }
        List<JsonObject> regions = new ArrayList<>();
        List<JsonObject> pois = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("name").getAsString().contains(q)) {
                continue;
            }
            if (inCity != null && !inCity.equals(p.get("city").getAsString())) {
                continue;
            }
            ("region".equals(p.get("kind").getAsString()) ? regions : pois).add(p);
        }
        JsonArray results = new JsonArray();
        String type;
        if (!regions.isEmpty()) {
            type = "region_type";
            regions.forEach(p -> results.add(result(p)));
        } else {
            Map<String, Integer> cities = new LinkedHashMap<>();
            pois.forEach(p -> cities.merge(p.get("city").getAsString(), 1, Integer::sum));
            if (inCity == null && cities.size() > 1 && "全国".equals(region)) {
                type = "city_type";
                cities.forEach((city, num) -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("name", city);
                    r.addProperty("num", num);
                    results.add(r);
                });
            } else {
                type = "poi_type";
                pois.forEach(p -> results.add(result(p)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.addProperty("result_type", type);
        answer.add("results", results);
        return StubServers.Response.json(answer.toString());
    }

    private static JsonObject result(JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("name", p.get("name").getAsString());
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", p.get("lat").getAsDouble());
        loc.addProperty("lng", p.get("lng").getAsDouble());
        r.add("location", loc);
        r.addProperty("address", p.get("address").getAsString());
        r.addProperty("province", p.get("province").getAsString());
        r.addProperty("city", p.get("city").getAsString());
        r.addProperty("area", p.get("area").getAsString());
        r.addProperty("detail", 1);
        r.addProperty("uid", p.get("uid").getAsString());
        return r;
    }

    private static StubServers.Response reverse(JsonObject data, String location) {
        String[] parts = location.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return StubServers.Response.json("{\"status\":2,\"message\":\"Parameter Invalid\"}");
        }
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        // Picks the district whose listed point is closest by squared difference of degrees, so a
        // point near a border can come back as the neighbouring district; a real reverse geocoder
        // works out the district from map boundaries rather than from one point per district.
        for (JsonElement e : data.getAsJsonArray("districts")) {
            JsonObject d = e.getAsJsonObject();
            double dLat = d.get("lat").getAsDouble() - lat;
            double dLng = d.get("lng").getAsDouble() - lng;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = d;
            }
        }
        JsonObject result = new JsonObject();
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", lat);
        loc.addProperty("lng", lng);
        result.add("location", loc);
        JsonObject component = new JsonObject();
        component.addProperty("country", "中国");
        if (best != null) {
            String province = best.get("province").getAsString();
            String city = best.get("city").getAsString();
            String district = best.get("district").getAsString();
            component.addProperty("province", province);
            component.addProperty("city", city);
            component.addProperty("district", district);
            result.addProperty("formatted_address", (province.equals(city) ? city : province + city) + district);
            result.addProperty("cityCode", best.get("cityCode").getAsInt());
        }
        result.addProperty("business", "");
        result.add("addressComponent", component);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("result", result);
        return StubServers.Response.json(answer.toString());
    }
}
