/*
 * Fetches a reverse-geocoding result for a coordinate pair with a synchronous HTTP GET and parses
 * it with Gson. The method returns null when a coordinate is zero, the status is not 200, the body
 * is missing, parsing fails or any exception occurs.
 */
package com.britetia.weatherprojects.ui.city.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import reporter.ApiUrlBuilder;
import reporter.HttpClientHolder;
import reporter.JsonUtils;

/**
 * 经纬度反查返回
 */
public final class ReverseGeoResultKt {

    public static final ReverseGeocodingData getReverseGeocoding(double lat, double lng) {
        // Either coordinate exactly 0.0 returns null with no request; for example, lat 0.0 with
        // lng 116.4 yields null.
        if (lat != 0.0D && lng != 0.0D) {
            try {
                // buildUrl takes longitude first, then latitude.
                Request.Builder builder = (new Request.Builder()).url(ApiUrlBuilder.INSTANCE.buildUrl(lng, lat));
                // execute blocks the calling thread until the server answers. Network failures
                // land in the outer catch.
                Response response = HttpClientHolder.INSTANCE.getClient().newCall(builder.build())
                        .execute();
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    String resultString = responseBody == null ? null : responseBody.string();
                    if (resultString == null) {
                        return null;
                    }
                    ReverseGeocodingData resultBean = null;
                    try {
                        Gson gson = JsonUtils.INSTANCE.getGson();
                        String json = resultString;
                        Type type = (new TypeToken<ReverseGeocodingData>() {
                        }).getType();
                        resultBean = (ReverseGeocodingData) gson.fromJson(json, type);
                    } catch (Exception e) {
                        // an unparsable response yields null
                    }
                    return resultBean;
                }
                // A non-200 response is closed here and null is returned below.
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;

    }
}
