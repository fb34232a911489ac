package unnamed

import android.app.Application
import android.os.Looper
import com.android.volley.VolleyError
import com.talratra.guang.base.net.YGServerError
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The SDK's JSON replies: code 0 hands the data to the listener, any other code reaches the error listener with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonRequestReplyTest {

    private fun reply(text: String): Pair<JSONObject?, VolleyError?> {
        val request = JsonRequest.newBuilder(RuntimeEnvironment.getApplication())
            .setUrl("http://127.0.0.1/").setBody(JSONObject()).build() as JsonRequest
        var data: JSONObject? = null
        var error: VolleyError? = null
        request.parseResponse(text.toResponseBody(), JSONObject(), { data = it }, { error = it })
        val end = System.currentTimeMillis() + 5_000
        while (data == null && error == null && System.currentTimeMillis() < end) { // errors come on a worker thread
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return data to error
    }

    @Test
    fun servedReplyGivesItsDataAndOtherCodesAnError() {
        val (data, noError) = reply("""{"": {"vip": 1}}""")
        assertEquals(1, data!!.getInt("vip"))
        assertNull(noError)

        val (noData, error) = reply("""{"": 404}""")
        assertNull(noData)
        assertEquals(404, (error as YGServerError).errorCode)
    }
}
