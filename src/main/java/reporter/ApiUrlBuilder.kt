/*
 * Builds request URLs for three cases: a weather query whose parameters are encrypted into one q
 * value, a place search and a reverse-geocode lookup by coordinates. For weather, buildParams
 * joins city, locale, extra and device parameters into a key=value string, and encryptAndEncode
 * then runs it through DES, Base64 and URL encoding in that order. A failure in any of those steps
 * gives an empty q value rather than an exception. isGzip is a separate helper that reads a
 * response's Content-Encoding header.
 */
package reporter

import android.util.Base64
import com.britetia.weatherprojects.network.base.CityInfo
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import okhttp3.Response

/**
 * URL构建器：拼装不同场景的请求 URL，天气请求参数经 DES 加密、Base64 及 URL 编码后放入 q 参数
 */
object ApiUrlBuilder {
    
    fun buildUrl(cityInfo: CityInfo, extraParams: Map<String, String>?): String {
        val params = buildParams(cityInfo, extraParams)
        // The encrypted string is already URL-encoded, so it is appended after ?q= as it is.
        val url = ApiEndpoints.baseUrl + ApiEndpoints.searchPath + "?q=" + params
        return url
    }
    
    /**
     * The second argument becomes the search query text; it is not used as a key.
     */
    fun buildUrl(url: String, key: String): String {
        return buildSearchParams(url, key)
    }
    
    fun buildUrl(lat: Double, lon: Double): String {
        return buildGeoParams(lat, lon)
    }
    
    /**
     * Every fixed field is always written, even when empty, so the server gets the same keys each
     * time; for example, cityId "0", lat 0.0 and acid "0" give wv=1&cityId=&lat=&lon=...&acid=&...
     * before encryption.
     */
    private fun buildParams(cityInfo: CityInfo, extraParams: Map<String, String>?): String {
        val sb = StringBuilder()
        
        val locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        val languageCountry = language + "-" + country
        val version = 2
        val isImpd = 1
        
        sb.append("wv=").append(isImpd)
        val cityId = cityInfo.cityId
        if ("0" == cityId) {
            sb.append("&cityId=")
        } else {
            sb.append("&cityId=").append(cityInfo.cityId)
        }
        
        val lat = cityInfo.lat
        // A value of exactly 0.0 is sent as an empty lat, the same as a missing coordinate; lon at
        // the next check works the same way.
        if (lat != 0.0) {
            sb.append("&lat=").append(lat)
        } else {
            sb.append("&lat=")
        }
        
        val lon = cityInfo.lon
        if (lon != 0.0) {
            sb.append("&lon=").append(lon)
        } else {
            sb.append("&lon=")
        }
        
        val acid = cityInfo.acid
        if ("0" != acid) {
            sb.append("&acid=").append(acid)
        } else {
            sb.append("&acid=")
        }
        
        if ("" != cityInfo.ctcode) {
            sb.append("&ctcode=").append(cityInfo.ctcode)
        } else {
            sb.append("&ctcode=")
        }
        
        // The client id is only passed on to the device-parameter call below.
        val dspName = AppContextHolder.getClientId()
        sb.append("&lang=").append(languageCountry)
        sb.append("&v=").append(version)
        sb.append("&source_type=").append("we")
        
        // Extra pairs come after the fixed keys and are added as given, without escaping, so a key
        // that repeats a fixed one appears twice.
        extraParams?.let {
            if (it.isNotEmpty()) {
                for ((key, value) in it) {
                    sb.append("&").append(key).append("=").append(value)
                }
            }
        }
        
        val deviceParams = DeviceInfoProvider.getInstance().getDeviceParams(
            AppContextHolder.getContext(), dspName, null, ""
        )
        sb.append("&").append(deviceParams)
        
        val encryptedResult = encryptAndEncode(sb.toString())
        return encryptedResult ?: ""
    }
    
    private fun buildSearchParams(baseUrl: String, query: String): String {
        return baseUrl + "?query=" + query + "&tag=酒店,旅游景点,度假村,农家院,教育培训,文化传媒,医疗,房地产,公司企业,政府机构,自然地物,行政地标,门址&region=全国&ak=YOUR_BAIDU_AK&page_size=20&output=json"
    }
    
    private fun buildGeoParams(lat: Double, lon: Double): String {
        val baseUrl = ApiEndpoints.getGeocodeUrl()
        // Longitude comes first here, the reverse of the method's argument order.
        val locationPart = "&location=" + lon + "," + lat
        return baseUrl + "?ak=YOUR_BAIDU_AK&output=json&coordtype=wgs84ll" + locationPart
    }
    
    /**
     * The URL encoding step turns the +, / and = characters that Base64 can produce into percent
     * escapes, so the value survives inside a query string.
     */
    private fun encryptAndEncode(data: String): String? {
        val key = FileHasher.getKey()
        val encrypted = desEncrypt(data, key)
        val base64 = toBase64String(encrypted)
        return try {
            URLEncoder.encode(base64, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }
    
    /**
     * DESKeySpec uses the first 8 key bytes, and a shorter key throws; every error is caught and
     * gives null, which then becomes an empty result downstream.
     */
    private fun desEncrypt(data: String, key: String): ByteArray? {
        return try {
            val secureRandom = SecureRandom()
            val keyBytes = key.toByteArray(EncodingConfig.charset)
            val dks = DESKeySpec(keyBytes)
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(dks)
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, secureRandom)
            val dataBytes = data.toByteArray(EncodingConfig.charset)
            cipher.doFinal(dataBytes)
        } catch (e: Throwable) {
            null
        }
    }
    
    /**
     * A null array from a failed encryption makes encode throw, and that is returned as an empty
     * string.
     */
    private fun toBase64String(data: ByteArray?): String {
        return try {
            val encoded = Base64.encode(data, Base64.NO_WRAP)
            String(encoded, EncodingConfig.charset)
        } catch (e: Exception) {
            ""
        }
    }
    
    fun isGzip(response: Response): Boolean {
        val header = response.header("Content-Encoding")
        // The comparison ignores case, so "GZIP" also counts.
        return header != null && "gzip".equals(header, ignoreCase = true)
    }
}
