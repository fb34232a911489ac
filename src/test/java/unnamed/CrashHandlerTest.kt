package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** An uncaught crash is recorded by the app's recorder (a "crash" stat in the stat cache), then still reaches the system's handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashHandlerTest {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(previous)

    @Test
    fun crashIsRecordedThenPassedOn() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val passedOn = mutableListOf<String?>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e.message) } // the system's
        AppCore.init(app, true) // as MainApplication starts the SDK after the privacy consent
        ThirdPartySdk.init(app)

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        assertEquals(listOf("boom"), passedOn)
        val dao = StatCacheDatabaseHolder.getDao()
        val end = System.currentTimeMillis() + 10_000
        // Room refuses queries on the main thread
        while (Executors.newSingleThreadExecutor().submit(Callable { dao.getPendingStats() }).get()
                .none { it.eventName == "crash" && it.content.contains("boom") }) {
            check(System.currentTimeMillis() < end) { "no crash stat" }
            Thread.sleep(20)
        }
    }
}
