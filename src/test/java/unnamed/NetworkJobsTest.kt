/*
 * Exercises the app's requests against StandInServer. setUp starts the server again for each test
 * and points the app at it with pointAppAt, and tearDown stops it. Callback-based calls are
 * awaited with awaitMain on a value that the callback sets. The retry test uses its own JDK
 * HttpServer instead, so it can choose each status code and count every request.
 */
package unnamed

import server.awaitMain
import server.pointAppAt
import android.app.Application
import com.android.volley.Request
import com.blankj.utilcode.util.Utils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The app's requests against the stand-in server: JSON via ApiRequests, the login check, a request without a header body; an error reply (uploads: the effect tests); a failed request sent again under its retry config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkJobsTest {
    private val server = StandInServer()
    private lateinit var app: Application
    private lateinit var base: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        base = server.start(0)
        pointAppAt(app, base)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reply records which callback fired (true for success, false for failure) together with the
     * JSON it carried.
     */
    private class Reply(val success: Boolean, val json: JSONObject?)

    /**
     * This adapts ResponseCallback to a lambda, so a test can catch either outcome in a single
     * variable.
     */
    private fun callback(sink: (Reply) -> Unit) = object : NetworkCallbacks.ResponseCallback {
        override fun onSuccess(json: JSONObject?) = sink(Reply(true, json))
        override fun onFailure(json: JSONObject?) = sink(Reply(false, json))
    }

    @Test
    fun jsonRequestIsParsedIntoTheKeyBean() {
        var bean: TCKeyBean? = null
        var done = false
        // done is set apart from bean, so the wait ends even if the callback hands back null;
        // bean!! then fails the test instead of the wait running on.
        TCNetServer.fetchKeyBean { bean = it; done = true }
        awaitMain { done.takeIf { it } }
        assertTrue(bean!!.isOk())
    }

    @Test
    fun loginCheckFillsTheUserAndItsVipState() {
        var result: Int? = null
        UserSessionManager.requestLoginCheck { result = it }
        assertEquals(1, awaitMain { result })
        assertEquals("user-1", UserManager2.getUserId())
        assertEquals(false, UserManager2.isVip())
    }

    @Test
    fun aRequestWithoutAHeaderBodyIsMadeWithTheDefaultHeaders() {
        // Only the built request's headers are read here; the request is never sent.
        val request = JsonObjectRequest(Request.Method.POST, base, JSONObject(), null, {}, {})
        assertEquals(emptyMap<String, String>(), request.headers)
    }

    @Test
    fun errorReplyReachesTheFailureCallback() {
        var reply: Reply? = null
        // an effect asked for an image that was never uploaded
        ApiRequests().postLogin(JSONObject().put("", base + "never-uploaded.png"), callback { reply = it })
        val error = awaitMain { reply }
        assertEquals(false, error.success)
        // The failure callback carries the status code in its JSON, so the 404 for the path that
        // was never uploaded is read back from there.
        assertEquals(404, error.json!!.optInt(""))
    }

    @Test
    fun aFailedRequestWithARetryConfigIsSentAgain() {
        val asked = AtomicInteger()
        // Port 0 lets the OS pick a free port; the real port is read back from busy.address when
        // the URL is built.
        val busy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                ex.sendResponseHeaders(if (asked.incrementAndGet() == 1) 503 else 200, 2)
                ex.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        try {
            val request = okhttp3.Request.Builder().url("http://127.0.0.1:${busy.address.port}/")
                .tag(HttpHelper.RetryConfig::class.java, HttpHelper.RetryConfig(1, 0f)).build()
            HttpHelper.getClient().newCall(request).execute().use { assertEquals(200, it.code) }
            assertEquals(2, asked.get())
        } finally {
            // stop(0) closes the server at once, even when an assertion above has failed.
            busy.stop(0)
        }
    }
}
