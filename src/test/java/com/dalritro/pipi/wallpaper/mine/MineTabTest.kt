/*
 * Saves two faces through SpecialEffectsModuleHelper and shows them in a MinePictureListView set
 * up for the mine scene with edit mode on. It then taps the first row, after which the helper's
 * list must hold only a.jpg.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The mine tab's saved faces: a tap in edit mode deletes one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineTabTest {

    @Test
    fun aSavedFaceIsDeletedByATapInEditMode() {
        Utils.init(RuntimeEnvironment.getApplication())
        SpecialEffectsModuleHelper.saveSelectedMedia(LocalMedia().apply { path = "a.jpg" }, 1)
        SpecialEffectsModuleHelper.saveSelectedMedia(LocalMedia().apply { path = "b.jpg" }, 1)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = MinePictureListView(activity)
        activity.setContentView(list)
        list.setup(MinePictureListView.Config(MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN))
        list.setEditMode(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Measure and layout give the list its child rows, so getChildAt(0) is a row that can be
        // tapped.
        list.measure(720, 1280); list.layout(0, 0, 720, 1280)
        // Child 0 shows b.jpg, the later save, because a.jpg is the one left after the tap.
        list.getChildAt(0).performClick()
        assertEquals(listOf("a.jpg"), SpecialEffectsModuleHelper.getMyFaceList().map { it.media.path })
    }
}
