package unnamed

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An uncaught crash is recorded by the SDK's listener and then still reaches the system's handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashHandlerTest {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(previous)

    @Test
    fun crashIsRecordedThenPassedOn() {
        val seen = mutableListOf<String>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen.add("system:" + e.message) }
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), object : CrashHandler.CrashListener {
            override fun onCrash(throwable: Throwable) {
                seen.add("recorded:" + throwable.message)
            }

            override fun onCrashDetailed(context: Context?, thread: Thread, throwable: Throwable) {
                seen.add("detailed:" + throwable.message)
            }
        })

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        assertEquals(listOf("recorded:boom", "detailed:boom", "system:boom"), seen)
    }
}
