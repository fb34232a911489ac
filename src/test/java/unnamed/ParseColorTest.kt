package unnamed

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Colours from data: parsed when valid, grey when the text is empty (hidden) or not a colour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParseColorTest {

    @Test
    fun parsesOrFallsBackToGrey() {
        assertEquals(0xFFFF0000.toInt(), "#ff0000".parseColor())
        assertEquals(Color.GRAY, "".parseColor())
        assertEquals(Color.GRAY, "red-ish".parseColor())
    }
}
