package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each value a caller names reaches the event's properties under that name; what it leaves out stays out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SensorsEventsTest {
    @Test
    fun namedValuesReachProperties() {
        val props = SensorsEvents.buildProperties(pageName = "home", levelId = 3, isVip = true)
        assertEquals("home", props.get("pageName"))
        assertEquals(3, props.get("levelId"))
        assertEquals(true, props.get("isVip"))
        assertFalse(props.has("scene"))
        assertEquals(3, props.length())
    }
}
