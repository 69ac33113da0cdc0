/*
 * Builds and sends a WeChat pay request from the fields in WechatPayParams and signs it with MD5
 * before sending. pay first checks that the WeChat app is present, registers the app id and
 * records it in StringStore. It then fills a PayReq with a fresh nonce and a timestamp in seconds.
 * register and unregister manage the single listener held in ListenerHolder.
 */
package reporter

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.MessageDigest
import java.util.UUID

/**
 * Starts a WeChat payment for an order. The result comes back through WXPayEntryActivity to the
 * listener registered here.
 */
object PayLauncher {

    interface PayCallback {
        fun onNotInstalled()

        fun onError()
    }

    @JvmStatic
    fun register(callbacks: ListenerCallbacks?) {
        ListenerHolder.Instance.set(callbacks)
    }

    /** Clears the listener only while it is still [callbacks], so a later registration stays. */
    @JvmStatic
    fun unregister(callbacks: ListenerCallbacks) {
        if (ListenerHolder.Instance.get() === callbacks) {
            ListenerHolder.Instance.set(null)
        }
    }

    @JvmStatic
    fun pay(context: Context, params: WechatPayParams, callback: PayCallback) {
        val api = WXAPIFactory.createWXAPI(context, params.wechatId, false)
        // A missing API object and a missing app are reported the same way, and nothing is sent.
        if (api == null || !api.isWXAppInstalled) {
            callback.onNotInstalled()
            return
        }
        api.registerApp(params.wechatId)
        StringStore.INSTANCE.setAppId(params.wechatId)
        val req = PayReq()
        req.appId = params.wechatId
        req.partnerId = params.partnerId
        req.prepayId = params.prepayId
        req.packageValue = "Sign=WXPay"
        // A random UUID with its dashes removed gives 32 hex characters.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "")
        // Milliseconds divided by 1000, truncated to whole seconds.
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        // The signed fields must match the values set on req above. Changing one without the other
        // makes the signature disagree.
        req.sign = sign(
            sortedMapOf(
                "appid" to req.appId,
                "noncestr" to req.nonceStr,
                "package" to req.packageValue,
                "partnerid" to req.partnerId,
                "prepayid" to req.prepayId,
                "timestamp" to req.timeStamp
            ),
            params.wechatSecret
        )
        // onError covers only a request that could not be sent. Nothing is reported here when
        // sending succeeds.
        if (!api.sendReq(req)) {
            callback.onError()
        }
    }

    /** WeChat's MD5 signature: the sorted k=v pairs, then key=secret, upper-case hex. */
    private fun sign(fields: Map<String, String>, secret: String): String {
        // sortedMapOf keeps the keys sorted. With values A, N, P, Q, T and secret S, the text is
        // "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key=S".
        val text = fields.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + secret
        // Each digest byte becomes two upper-case hex digits, 32 characters in all.
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02X".format(it) }
    }
}
