/*
 * Drives the image-to-video works view model against a local server that setUp starts and tearDown
 * stops. A task is submitted, the model's first page must hold that task alone, and once the work
 * is selected and deleted, a fresh fetch of the same page must come back empty. Each test gets a
 * new instance, and so its own server.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.SubmitTaskRequestBlock
import com.dalritro.pipi.wallpaper.functions.img2video.helper.postI2VSubmitTask
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer
import server.awaitMain
import server.pointAppAt

/** The image-to-video works tab, as it uses its view model: a task made is listed, picked and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineWorkI2VTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before
    fun setUp() {
        Utils.init(app)
        // Port 0 lets the system pick a free port. The base URL it returns also prefixes the media
        // path the task is submitted with.
        base = server.start(0)
        pointAppAt(app, base)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aMadeTaskIsListedThenDeleted() {
        val task = runBlocking { postI2VSubmitTask("", null, SubmitTaskRequestBlock(I2VListItem(id = 2), base + "media/me.png")) }
        val vm = MineWorkI2VVM()
        val work = runBlocking { vm.fetchPage(1) }.first.single()
        assertEquals(task.id, work.processId)
        // The work is selected by its own id, not its processId, before the delete runs. The
        // delete's outcome shows up in deleteState, which awaitMain polls on the main looper until
        // it holds a value.
        vm.toggleSelected(work.id)
        vm.deleteSelected()
        assertEquals(true, awaitMain { vm.deleteState().value })
        assertEquals(0, runBlocking { vm.fetchPage(1) }.first.size)
    }
}
