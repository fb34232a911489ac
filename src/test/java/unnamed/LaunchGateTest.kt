/*
 * Drives the launch gate with a plain Activity. A first setPageListener call must report success.
 * A response marked unusable is then handed straight to NativeAdManager, and a second
 * setPageListener call must report status 2 and start AppUnusableNoticeActivity. The expected list
 * also fixes the order of the two callbacks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import com.talratra.guang.pack.activity.AppUnusableNoticeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The splash's launch gate (AppCore.setPageListener): it lets the app on, and closes it once the backend marks it unusable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchGateTest {

    @Test
    fun gateOpensThenClosesWhenTheAppIsUnusable() {
        val app = RuntimeEnvironment.getApplication()
        AppCore.init(app, true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val seen = mutableListOf<String>()
        val listener = object : LaunchStatusListener {
            override fun onSuccess() { seen.add("success") }
            override fun onStatusChanged(status: Int) { seen.add("status$status") }
        }

        AppCore.setPageListener(activity, listener)
        // Idling lets anything the first call posted run before the unusable response is fed in,
        // so its success is recorded first.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The response is built by hand with CODE_OK and the unusable flag set, rather than
        // fetched from a backend.
        NativeAdManager.getInstance().onResponse(AdError3().apply { statusCode = Settings2.ResultCode.CODE_OK; unusable = true })
        AppCore.setPageListener(activity, listener)

        assertEquals(listOf("success", "status2"), seen)
        assertEquals(AppUnusableNoticeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
