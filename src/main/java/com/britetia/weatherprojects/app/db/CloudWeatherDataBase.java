package com.britetia.weatherprojects.app.db;

import com.britetia.weatherprojects.bean.HotCity;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import reporter.AppContextHolder;
import reporter.JsonUtils;

/**
 * The app's read-only data: the all-cities catalogue shipped as assets/cities.json (one object
 * per city: id, name, pinyin, merger_name, lat, lng, ...), read once.
 */
public final class CloudWeatherDataBase {
    private static final String CITIES_ASSET = "cities.json";
    private static CloudWeatherDataBase instance;

    private final SearchCityDao searchCityDao = new SearchCityDao();

    private CloudWeatherDataBase() {
    }

    public static synchronized CloudWeatherDataBase getInstance() {
        if (instance == null) {
            instance = new CloudWeatherDataBase();
        }
        return instance;
    }

    public SearchCityDao getSearchCityDao() {
        return searchCityDao;
    }

    public static final class SearchCityDao {
        private List<HotCity> cities;

        private SearchCityDao() {
        }

        /**
         * Every city of the catalogue, in the catalogue's order.
         */
        public synchronized List<HotCity> getAllCity() {
            if (cities == null) {
                try (InputStream in = AppContextHolder.getContext().getAssets().open(CITIES_ASSET);
                     Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    List<HotCity> read = JsonUtils.INSTANCE.getGson().fromJson(reader, new TypeToken<List<HotCity>>() {
                    }.getType());
                    cities = read == null ? new ArrayList<>() : read;
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }
            return new ArrayList<>(Collections.unmodifiableList(cities));
        }
    }
}
