/*
 * Runs a DownloadQueue against StandInServer with three tasks in a row. The middle one asks for a
 * media path that the other two don't, and its file is named missing. The test waits until the
 * first and last files both exist, then checks that the first holds a PNG.
 */
package unnamed

import android.app.Application
import com.brimelor.wallpaper.base.DownloadTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer
import server.awaitMain
import java.io.File

/** The play list's video cache: queued downloads land in their files, one after another; a failed one doesn't stop the queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadQueueTest {
    private val server = StandInServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun queuedDownloadsLandInTheirFiles() {
        val base = server.start(0)
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val a = File(dir, "a.png")
        val b = File(dir, "b.png")
        val queue = DownloadQueue()
        queue.enqueue(DownloadTask(a.path, base + "media/a.png"))
        queue.enqueue(DownloadTask(File(dir, "missing.png").path, base + "media/none.mp4"))
        queue.enqueue(DownloadTask(b.path, base + "media/b.png"))
        // takeIf gives null until both files exist, so the wait can end only once the tasks on
        // either side of the middle one have written their files.
        awaitMain { (a.exists() && b.exists()).takeIf { it } }
        assertTrue(a.exists() && b.exists())
        // 0x89 is the first byte of the PNG file signature, so the file holds the served image and
        // not an error page.
        assertEquals(0x89.toByte(), a.readBytes()[0]) // a PNG
    }
}
