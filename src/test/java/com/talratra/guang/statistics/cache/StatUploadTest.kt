package com.talratra.guang.statistics.cache

import android.app.Application
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppCore
import unnamed.StatCacheDatabaseHolder
import unnamed.ThirdPartySdk
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** A stat is queued in Room, and a flush takes the queue for upload (the SDK started after the privacy consent, as MainApplication does). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatUploadTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppCore.init(app, true)
        ThirdPartySdk.init(app) // registers the app's ConfigProvider, which lets the upload go once consent is given
    }

    /** Room refuses queries on the main thread. */
    private fun <T> query(q: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { q() }).get()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun statIsQueuedThenTakenForUpload() {
        val manager = StatCacheManager.getInstance(RuntimeEnvironment.getApplication())
        manager.saveStat("open", JSONObject().put("page", "home"))
        val dao = StatCacheDatabaseHolder.getDao()
        waitFor { query { dao.getPendingStats() }.any { it.eventName == "open" } }

        manager.flush()
        waitFor { query { dao.countPending() } == 0 }
    }
}
