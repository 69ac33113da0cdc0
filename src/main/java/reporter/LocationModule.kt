/*
 * Init task named "location" whose start launches module setup on an IO coroutine and returns
 * before that setup finishes. The setup configures the network manager with a host from settings,
 * location privacy consent, the JNI bridge context, author data, the danmu config and app
 * bootstrap. It declares no dependencies and is always enabled.
 */
package reporter

import android.content.Context
import com.baidu.location.LocationClient
import com.britetia.weatherprojects.WeatherApp
import com.britetia.weatherprojects.live.JniBridgeJava
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 初始化各功能模块（网络、定位隐私授权、JNI 等）
 */
class LocationModule : InitTask() {
    override fun start(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            AppLog.info("InitFunctionTask: init function")
            NetworkManager.INSTANCE.init(WeatherApp.Companion.globalContext, HostSettings.get("main.host", "main.host.example"))
            LocationClient.setAgreePrivacy(true)
            JniBridgeJava.SetContext(WeatherApp.Companion.globalContext)
            AuthorRepository.refresh()
            DanmuConfig.getInstance().load()
            // These calls run in order on one coroutine, so an exception in one skips all the
            // later ones.
            AppBootstrap.init()
        }
    }

    /**
     * stop does nothing, and the coroutine launched by start keeps running.
     */
    override fun stop(context: Context) = Unit

    override fun getName(): String {
        return "location"
    }

    override fun dependencies(): Array<Class<out InitTask?>?> {
        return arrayOf<Class<out InitTask?>?>()
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
