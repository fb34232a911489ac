package com.talratra.guang.statistics.cache

import androidx.room.Room
import com.talratra.guang.statistics.cache.repository.Stat
import com.talratra.guang.statistics.cache.repository.StatDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stat cache's queue in Room: a stat waits until it is sent, comes back if the send is not confirmed, goes once confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatDaoTest {

    private fun stat(session: String) = Stat().apply { sessionId = session; eventName = "e"; content = "{}" }

    @Test
    fun queuedStatIsSentOnceConfirmed() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.statDao()
        dao.insertStats(listOf(stat("a"), stat("b")))
        assertEquals(2, dao.countPending())

        dao.markUploading(listOf("a"))
        assertEquals(listOf("b"), dao.getPendingStats().map { it.sessionId })

        dao.resetUploadFlags()
        assertEquals(2, dao.countPending())

        dao.markUploading(listOf("a", "b"))
        dao.markUploaded(listOf("a"))
        dao.deleteUploaded()
        dao.resetUploadFlags()
        assertEquals(listOf("b"), dao.getPendingStats().map { it.sessionId })
        db.close()
    }
}
