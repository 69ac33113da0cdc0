/*
 * Caches weather results and city info for each city as JSON files under
 * filesDir/weather/weathers. The time each city's weather was saved is stored in LongPrefs under
 * "w_t" plus the city id. saveWeather writes the file and that timestamp. isWeatherFresh compares
 * the timestamp with a TTL in seconds. loadWeather and notifyCachedWeather read the file back and
 * delete it if it can't be parsed. The TTL is static and shared by all callers, and the
 * directories are created again on every path lookup.
 */
package reporter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;

public final class WeatherCache2 {

    public static final WeatherCache2 INSTANCE = new WeatherCache2();
    /**
     * A value of 0 means unset. It is static, so every caller shares one TTL.
     */
    private static long cacheTtl;

    public final void setCacheTtl(long t) {
        // Seconds. Setting 0 makes the next isWeatherFresh call fall back to 600.
        cacheTtl = t;
    }

    private final File getCityInfoFile(String cityId) {
        // The raw cityId becomes part of the file name, for example "w_p_c.101" for id "101".
        String fileName = "w_p_c." + cityId;
        return new File(getWeathersDir(), fileName);
    }

    private final File getWeathersDir() {
        File weatherDir = getWeatherDir();
        File weathers = new File(weatherDir, "weathers");
        // The mkdirs result is ignored. If the directory can't be created, later reads return null
        // and writes fail silently.
        weathers.mkdirs();
        return weathers;
    }

    public static final File getWeatherDir() {
        Context context = AppContextHolder.getContext();
        File filesDir = context.getFilesDir();
        File weather = new File(filesDir, "weather");
        weather.mkdirs();
        return weather;
    }

    public static final long readUpdateTime(String cityId) {
        // Returns 0 when no weather was ever saved for the city, which makes it look stale.
        return LongPrefs.getLong5("w_t" + cityId, 0L);
    }

    public static final void removeUpdateTime(String cityId) {
        LongPrefs.remove("w_t" + cityId);
    }

    private final File getWeatherFile(String cityId) {
        String fileName = "w_p_f." + cityId;
        return new File(getWeathersDir(), fileName);
    }

    public final long getUpdateTime(String cityId) {
        return LongPrefs.getLong5("w_t" + cityId, 0L);
    }

    public final boolean isWeatherFresh(String cityId) {
        // 缓存有效期以秒计，未设置时默认 600 秒
        if (cacheTtl == 0L) {
            cacheTtl = 600L;
        }
        long updateTime = getUpdateTime(cityId);
        long t = System.currentTimeMillis() / 1000L;
        // Example: with updateTime 1000 and now 1500, the difference is 500, which is below 600,
        // so the weather is fresh. With updateTime 0 (never saved) the difference is huge, so it
        // is stale.
        return t - updateTime < cacheTtl;
    }

    /**
     * Returns null for a missing file or on any read error. The reader is closed in finally on
     * every path.
     */
    private final String readFile(File file) {
        FileReader reader = null;
        try {
            if (!file.exists()) {
                return null;
            }

            reader = new FileReader(file);
            CharArrayWriter writer = new CharArrayWriter();
            char[] buffer = new char[1024 * 8];
            int length;

            // Copies 8 KB chunks until read returns -1 at end of file.
            while ((length = reader.read(buffer)) > 0) {
                writer.write(buffer, 0, length);
            }

            return writer.toString();
        } catch (Exception e) {
            return null;
        } finally {
            IoHelper.closeQuietly((Reader) reader);
        }
    }

    public final void saveCityInfo(CityInfo cityInfo) {
        // Overwrites any earlier file for this city. Write failures are swallowed, so the caller
        // can't tell whether the save worked.
        File file = this.getCityInfoFile(cityInfo.getCityId());
        FileWriter fw = null;

        try {
            fw = new FileWriter(file);
            String content = JsonUtils.toJson(cityInfo);
            fw.write(content);
        } catch (Exception e) {
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }

        }

    }

    public final CityInfo loadCityInfo(String cityId) {
        // Null when the file is missing, can't be read, or fails to parse.
        String cityInfoJson = this.readFile(this.getCityInfoFile(cityId));
        CityInfo cityInfo;
        if (cityInfoJson == null) {
            cityInfo = null;
        } else {
            cityInfo = this.parseCityInfo(cityInfoJson);
        }

        return cityInfo;
    }

    public final boolean notifyCachedWeather(
            WeatherListeners.WeatherResultCallback receiver,
            CityInfo city,
            boolean fromCache,
            boolean fromNetwork) {
        File weatherFile = this.getWeatherFile(city.getCityId());
        if (!weatherFile.exists()) {
            return false;
        }

        String json = this.readFile(weatherFile);
        if (json != null) {
            Object obj = null;
            try {
                obj = JsonUtils.INSTANCE.getGson()
                        .fromJson(json, new TypeToken<WeatherResultBean>() {
                        }.getType());
            } catch (Exception e) {
            }
            // If parsing threw, obj is still null, so bean is null and the file goes down the
            // delete path.
            WeatherResultBean bean = (WeatherResultBean) obj;
            if (bean != null) {
                // 数据源为 BD 且城市带经纬度时不使用该缓存
                if ("BD".equals(bean.getData_source())
                        && city.getLon() != 0.0D && city.getLat() != 0.0D) {
                    return false;
                }

                // Even valid cached weather is only posted when the caller sets one of the flags.
                // Otherwise the method returns false.
                if (fromCache || fromNetwork) {
                    WeatherResultPoster.INSTANCE.postSuccess(receiver, bean, city, 2);
                    return true;
                }
            } else if (weatherFile.exists()) {
                // Only an unreadable file is deleted: a stale one stays in place until a
                // successful refresh replaces it, so a failed refresh keeps the cached weather.
                weatherFile.delete();
            }
        }

        return false;
    }

    public static final void deleteWeather(String cityId) {
        File weatherFile = INSTANCE.getWeatherFile(cityId);
        if (weatherFile.exists()) {
            weatherFile.delete();
        }

    }

    public static final void deleteCityInfo(String cityId) {
        File cityInfoFile = INSTANCE.getCityInfoFile(cityId);
        if (cityInfoFile.exists()) cityInfoFile.delete();
    }

    private WeatherCache2() {
    }

    /**
     * Returns the result of the final delete of dir. A missing dir gives false. Callers pass the
     * starting depth, and children below the limit are deleted without recursion.
     */
    public final boolean deleteRecursively(File dir, int depth) {
        if (dir.exists()) {
            String[] children = dir.list();
            if (children == null) {
                // list() returns null when dir is not a directory or can't be read, so it is
                // deleted directly.
                return dir.delete();
            }

            if (children.length == 0) {
                return dir.delete();
            }

            for (String child : children) {
                File file = new File(dir, child);
                // 子目录最多递归到第 10 层，更深的只尝试直接删除
                if (file.isDirectory() && depth <= 10) {
                    deleteRecursively(file, depth + 1);
                } else {
                    file.delete();
                }
            }
        }

        return dir.delete();
    }

    private final CityInfo parseCityInfo(String cityInfoJson) {
        try {
            // Uses a new Gson here rather than the shared instance. Parse errors are printed and
            // give null.
            return (CityInfo) new Gson()
                    .fromJson(cityInfoJson, new TypeToken<CityInfo>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final boolean saveWeather(WeatherResultBean bean, CityInfo cityInfo) {
        // A null bean or city returns false without touching any file.
        if (bean != null && cityInfo != null) {
            File file = INSTANCE.getWeatherFile(cityInfo.getCityId());
            FileWriter writer = null;
            try {
                writer = new FileWriter(file);
                writer.write(JsonUtils.toJson(bean));
                LongPrefs.putLong("w_t" + cityInfo.getCityId(), bean.getServer_time());
                long now = System.currentTimeMillis() / 1000;
                // The stored timestamp is local seconds since the epoch, the same unit
                // isWeatherFresh compares against.
                LongPrefs.putLong("w_t" + cityInfo.getCityId(), now);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static final WeatherResultBean loadWeather(String id) {
        File weatherFile = INSTANCE.getWeatherFile(id);
        String json = INSTANCE.readFile(weatherFile);

        if (json != null) {
            try {
                Object obj = null;
                try {
                    obj = JsonUtils.INSTANCE.getGson()
                            .fromJson(json, new TypeToken<WeatherResultBean>() {
                            }.getType());
                } catch (Exception e) {
                }
                WeatherResultBean weatherResultBean = (WeatherResultBean) obj;
                if (weatherResultBean != null) {
                    return weatherResultBean;
                }

                // A file that can't be parsed is deleted, so later loads don't retry it. null is
                // then returned.
                if (weatherFile.exists()) {
                    weatherFile.delete();
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

}
