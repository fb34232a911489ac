package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.util.Base64
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An Alipay order the backend accepted is paid through the channel, which answers unpaid: the buyer hears an error, VIP stays off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseUnpaidTest {

    @Test
    fun alipayOrderEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppCore.init(app, true)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        ThirdPartySdk.init(app)
        val manager = AppCore.getInnerBuy() as BuyManager
        var outcome = ""
        val order = JSONObject().put(CipherUtil.decrypt(""), Base64.encodeToString("order".toByteArray(), Base64.NO_WRAP))

        BuyCallback(manager, { outcome = "error" }, 2, { outcome = "paid" }, activity).onResponse(order)
        val end = System.currentTimeMillis() + 10_000
        while (outcome.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("error", outcome)
        assertFalse(UserSessionManager.isVip())
    }
}
