/*
 * Checks, under Robolectric, that the permission dialog puts its title inside the activity's
 * content view, and that back removes it and reports exactly one cancel. The callbacks write into
 * a list, so a single assertion covers both which answer came and how many.
 */
package com.brimelor.base.dialog

import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.dalritro.pipi.wallpaper.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The permission popup shows over the screen, and back closes it as a cancel (its settings button: PhotoPickTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestPermissionDialogTest {

    /**
     * Filled in callback order. JUnit builds a new instance for each test, so the list starts
     * empty every time.
     */
    private val answers = mutableListOf<String>()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun showDialog(): ViewGroup {
        RequestPermissionDialog.show(activity, "Camera", "to take a photo", object : RequestPermissionDialog.Callback {
            override fun onConfirm() { answers.add("confirm") }
            override fun onCancel() { answers.add("cancel") }
        })
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // This title check also proves that the dialog was added to the content view before the
        // test presses back.
        assertEquals("Camera", content.findViewById<TextView>(R.id.tvTitle).text.toString())
        return content
    }

    @Test
    fun backDismissesAndCancels() {
        val content = showDialog()
        activity.onBackPressedDispatcher.onBackPressed()
        // A null lookup means the dialog's views have left the content view tree.
        assertNull(content.findViewById(R.id.tvTitle))
        assertEquals(listOf("cancel"), answers)
    }
}
