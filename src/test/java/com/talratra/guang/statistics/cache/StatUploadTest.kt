package com.talratra.guang.statistics.cache

import android.app.Application
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ConfigProvider
import unnamed.ServiceLocator
import unnamed.StatCacheDatabaseHolder
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** A stat is queued in Room, and a flush takes the queue for upload (statistics consent given, as ThirdPartySdk registers it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatUploadTest {
    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        ServiceLocator.register(ConfigProvider::class.java, object : ConfigProvider {
            override fun getStatus() = 1
            override fun isDisabled() = false
        })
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
        waitFor { query { dao.countPending() } == 1 }
        assertEquals("open", query { dao.getPendingStats()[0].eventName })

        manager.flush()
        waitFor { query { dao.countPending() } == 0 }
    }
}
