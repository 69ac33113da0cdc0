package reporter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The rights and goods server: the equities on sale with their goods, orders, and the rights
 * that paid orders give. Blocking calls; the presenters run them off the main thread.
 */
object StreamRepository {
    private const val BASE_URL = "https://equity.host.example"

    private val gson = Gson()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    private fun url(path: String): String = HostSettings.resolve("$BASE_URL$path")

    private fun execute(request: Request): String {
        client.newCall(request).execute().use { response ->
            val body = response.body()?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code()} ${request.url()}")
            }
            return body
        }
    }

    /** The equities on sale, each with its goods. */
    fun fetchValidEquities(): List<EquityItem> {
        val json = execute(Request.Builder().url(url("/equity/list")).get().build())
        val type = object : TypeToken<List<EquityItem>>() {}.type
        return gson.fromJson<List<EquityItem>>(json, type) ?: emptyList()
    }

    /** The equities the user holds through paid orders. */
    fun fetchUserEquities(): List<EquityEntry> {
        val json = execute(Request.Builder().url(url("/equity/user")).get().build())
        val type = object : TypeToken<List<EquityEntry>>() {}.type
        return gson.fromJson<List<EquityEntry>>(json, type) ?: emptyList()
    }

    /** Makes an order for one goods item and returns its order id, or null when none was made. */
    fun createOrder(goodsId: String, cycleMediaId: String = "", payChannel: String): String? {
        val form = FormBody.Builder()
            .add("goodsId", goodsId)
            .add("cycleMediaId", cycleMediaId)
            .add("payChannel", payChannel)
            .build()
        val json = execute(Request.Builder().url(url("/order/create")).post(form).build())
        val answer = gson.fromJson(json, JsonObject::class.java) ?: return null
        val orderId = answer.get("orderId")
        return if (orderId == null || orderId.isJsonNull) null else orderId.asString
    }

    /** The paid orders of this device (the purchase history). */
    fun fetchOrders(): List<GoodsOrder> {
        val json = execute(Request.Builder().url(url("/order/list")).get().build())
        val type = object : TypeToken<List<GoodsOrder>>() {}.type
        return gson.fromJson<List<GoodsOrder>>(json, type) ?: emptyList()
    }

    /** Whether the user holds the equity: resultCode 1 only after a paid order for it. */
    fun fetchRights(equityName: String): RightsResult {
        val json = execute(
            Request.Builder().url(url("/rights?equityName=" + java.net.URLEncoder.encode(equityName, "UTF-8"))).get().build()
        )
        val answer = gson.fromJson(json, JsonObject::class.java)
        val code = answer?.get("resultCode")
        return RightsResult(if (code == null || code.isJsonNull) 0 else code.asInt)
    }
}
