/*
 * At startup, init initialises MMKV, registers each service implementation in ServiceLocator under
 * its interface, installs the crash handler and adds two activity lifecycle callbacks. Other code
 * fetches these services through ServiceLocator, so init must run before any lookup, or the lookup
 * returns null. The private config provider reads the app config and the permission state on each
 * call instead of caching them.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.talratra.guang.statistics.cache.StatCacheManager
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * 应用启动时创建并注册 SDK 的各项服务：内购、支付渠道（支付宝、微信）、基础信息与统计、配置状态、用户账号、崩溃与页面生命周期统计
 */
object ThirdPartySdk {

    fun init(app: Application) {
        MMKV.initialize(app)
        ServiceLocator.register(FunctionInnerBuy::class.java, BuyManager(app))
        ServiceLocator.register(InnerBuyService::class.java, PurchaseDelegate().apply { init(app) })
        ServiceLocator.register(CacheService::class.java, AlipayService())
        ServiceLocator.register(LoginService::class.java, WeChatLoginPayHelper().apply { attachApplication(app) })
        ServiceLocator.register(Analytics::class.java, SdkProviderImpl().apply { attachApplication(app) })
        ServiceLocator.register(ConfigProvider::class.java, SdkConfigProvider)
        ServiceLocator.register(DeviceInfo2::class.java, DeviceInfo2())
        ServiceLocator.register(UserService::class.java, UserManager(app))
        CrashHandler.getInstance().init(app, CrashRecorder)
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(AppCore.getAppConfig()))
        app.registerActivityLifecycleCallbacks(ActivityLifecycleReporter())
    }

    /** 网络环境取初始化配置，统计上报在同意隐私政策前关闭 */
    private object SdkConfigProvider : ConfigProvider {
        /**
         * Falls back to 1 when AppCore has no app config.
         */
        override fun getStatus(): Int = AppCore.getAppConfig()?.netMode ?: 1

        override fun isDisabled(): Boolean = !AppCore.hasPermission()

        /**
         * Null when no show-count config or request config is cached.
         */
        override fun getWhitelist(): List<String>? = AdConfigCache.loadShowCountConfig()?.reqConfig?.matchList
    }

    /** 未处理的异常记入统计缓存 */
    private object CrashRecorder : CrashHandler.CrashListener {
        override fun onCrash(throwable: Throwable) {
            val app = AppCore.getApplication() ?: return
            // Only the throwable's toString, its class and message, is stored, not the stack
            // trace.
            StatCacheManager.getInstance(app).saveStat(CRASH_EVENT, JSONObject().put("message", throwable.toString()))
        }

        override fun onCrashDetailed(context: Context?, thread: Thread, throwable: Throwable) {
            Logger2.e(CRASH_EVENT, thread.name, throwable)
        }
    }

    private const val CRASH_EVENT = "crash"
}
