package unnamed

import android.content.Context
import com.blankj.utilcode.util.AppUtils

/** The mine tab's outside pages: the user agreement, the privacy policy and feedback as web pages, the settings as the app's system settings. */
object MineNavigator {

    @JvmStatic
    fun openAgreement(context: Context) = SdkInitializer.openWebPage(context, CipherUtil.decrypt(""))

    @JvmStatic
    fun openPrivacy(context: Context) = SdkInitializer.openWebPage(context, CipherUtil.decrypt(""))

    @JvmStatic
    fun openFeedback(context: Context) = SdkInitializer.openWebPage(context, CipherUtil.decrypt(""))

    @JvmStatic
    fun openSettings(context: Context) = AppUtils.launchAppDetailsSettings()
}
