/*
 * Sets up the JPush SDK with auto wake-up, geofencing and LBS switched off, then adds tags,
 * queries tags and reports user info. Call init first, since queryTags does nothing until the SDK
 * has a registration ID. Tag queries and user reports go through RequestSender2 with asynchronous
 * callbacks, and failures are ignored.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import java.util.LinkedHashSet
import org.json.JSONObject

/**
 * 描述：极光推送
 */
object JPushHelper {
     /**
      * Collection authorization is granted before JPushInterface.init, and disableAuth can revoke
      * it later.
      */
     fun init(context: Context) {
        // 关闭自动唤醒
        JCollectionAuth.enableAutoWakeup(context, false)
        // 开启数据采集授权
        JCollectionAuth.setAuth(context, true)
        // 关闭地理围栏功能
        JPushInterface.setGeofenceEnable(context, false)
        // 关闭LBS SDK
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AppUtils.isAppDebug()) // true调试模式，false生产模式
        JPushInterface.init(context.applicationContext)

        // The registration ID can still be empty right after init, so it is logged only when
        // present.
        val registrationID = JPushInterface.getRegistrationID(context)

        if (!TextUtils.isEmpty(registrationID)) {
            Tag.logMessage(CipherUtil.decrypt("") + registrationID)
        }
        // Resets the launcher badge count to zero on every init.
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
    }

    fun addTag(context: Context, tag: String) {
        val tags: MutableSet<String> = LinkedHashSet()
        tags.add(tag)
        JPushInterface.addTags(context, 1, tags)
    }

    fun disableAuth(context: Context) {
        JCollectionAuth.setAuth(context, false)
    }

    fun addTags(context: Context, tags: Set<String>) {

        JPushInterface.addTags(context, 1, tags)
    }

    fun queryTags(context: Context, callback: (Set<String>) -> Unit) {
        val registrationID = JPushInterface.getRegistrationID(context)
        // With no registration ID, no request is sent and callback is never invoked; a failed
        // request does not invoke it either.
        if(TextUtils.isEmpty(registrationID)){
            return
        }
        RequestSender2().requestTags(object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                val tags: MutableSet<String> = LinkedHashSet()
                callback.invoke(tags)
            }

            override fun onFailure(response: JSONObject?) {

            }
        })
    }

    fun reportUserInfo(key: String, value: String = "") {
        val params = JSONObject()
        params.put(CipherUtil.decrypt(""), key)
        params.put(CipherUtil.decrypt(""), value)
        RequestSender2().sendUserInfo(params, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // A flag is stored in shared preferences only on success, and nothing is written
                // on failure.
                SPUtils.getInstance().put(CipherUtil.decrypt(""), true)
            }

            override fun onFailure(response: JSONObject?) {

            }
        })
    }
}
