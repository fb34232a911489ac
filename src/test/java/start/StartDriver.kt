package start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import server.pointUploadsAt
import java.io.File
import java.time.Duration

/**
 * README's start command (not run by `mvn test`; run by name): starts the stand-in server, lets Robolectric create
 * MainApplication from the manifest, launches the MAIN/LAUNCHER activity, runs the clock through the splash and,
 * for each screen reached, writes a PNG and a dump of its visible views to target/start/.
 * -Dstart.steps=a,b,... then acts on the screen in order: an id name taps that view, `name#N` its Nth child (a list's
 * Nth item, a TabLayout's tab N), `ID:N` taps tab N of the TabLayout with id ID as a finger would (through its touch
 * handling), `tabN` selects tab N of the first TabLayout, `open:<Activity class>` starts that screen,
 * `back` sends the back key, `relaunch` starts the app again from the launcher (a later run). Default: `relaunch`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartDriver {
    private val app = RuntimeEnvironment.getApplication()
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private val open = mutableListOf<ActivityController<Activity>>()
    private var shots = 0

    @Test
    fun run() {
        val server = StandInServer()
        pointUploadsAt(app, server.start(0)) // and a device id (Robolectric's is empty; uploads name their files by it)
        try {
            launch()
            for (step in System.getProperty("start.steps", "relaunch").split(',').filter { it.isNotBlank() }) {
                act(step.trim())
                settle()
            }
        } finally {
            server.stop()
        }
    }

    private fun launch() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent)
        settle()
    }

    private fun act(step: String) {
        val top = top() ?: return
        when {
            step == "relaunch" -> { open.toList().forEach { it.get().finish() }; settle(); launch() }
            step == "back" -> for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) // the back key, as a device sends it
                top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            // a screen no tap reaches here (its entry sits behind hidden strings), started as Android would
            step.startsWith("open:") -> top.startActivity(android.content.Intent().setClassName(app, step.drop(5)))
            step.matches(Regex("tab\\d+")) -> find(top.window.decorView) { it is TabLayout }
                .let { (it as TabLayout).getTabAt(step.drop(3).toInt())!!.view.performClick() }
            step.matches(Regex("\\w+:\\d+")) -> { // a finger's tap on tab N of the TabLayout with that id (tabLayout:2)
                val bar = find(top.window.decorView) { it.id == app.resources.getIdentifier(step.substringBefore(':'), "id", app.packageName) } as TabLayout
                val tab = bar.getTabAt(step.substringAfter(':').toInt())!!.view
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, tab.left + tab.width / 2f, tab.top + tab.height / 2f, 0))
            }
            step.contains('#') -> shown(top, step.substringBefore('#')).let { v ->
                val n = step.substringAfter('#').toInt()
                ((v as? TabLayout)?.getTabAt(n)?.view ?: (v as ViewGroup).getChildAt(n)).performClick()
            }
            else -> shown(top, step).performClick()
        }
    }

    /** The first view on screen with the id [name], the app's or else the platform's (in a showing dialog first, else on the screen). */
    private fun shown(top: Activity, name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName).takeIf { it != 0 }
            ?: app.resources.getIdentifier(name, "id", "android")
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        return dialog?.let { root -> find(root) { it.id == id && it.isShown } }
            ?: find(top.window.decorView) { it.id == id && onScreen(it) } ?: error("no view $name")
    }

    /** Runs the clock (and real time, for the server's replies) until no new screen starts. */
    private fun settle() {
        var quiet = 0
        while (quiet < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            val next = shadowOf(app).nextStartedActivity
            if (next != null) { start(next); quiet = 0 } else quiet++
        }
        close()
        top()?.let { shot(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        close()
        open += Robolectric.buildActivity(cls, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        close()
        top()?.let { shot(it) }
    }

    /** Destroys the activities that finished, as Android would. */
    private fun close() {
        open.filter { it.get().isFinishing }.forEach { open -= it; runCatching { it.pause().stop().destroy() } }
    }

    private fun top() = open.lastOrNull()?.get()

    /** Writes the screen: the decor view (and a showing dialog) drawn into 720x1280, and its visible views. */
    private fun shot(activity: Activity) {
        val name = "%02d_%s".format(++shots, activity.javaClass.simpleName)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val dump = StringBuilder()
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && (it.ownerActivity ?: activity) == activity }
        for (root in listOfNotNull(activity.window.decorView, dialog?.window?.decorView)) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
            root.draw(canvas)
            dumpViews(root, 0, dump)
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$name.txt").writeText(dump.toString())
        println("start: $name")
    }

    private fun dumpViews(view: View, depth: Int, sb: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        sb.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id?.let { " #$it" } ?: "")
            .append(" [${view.left},${view.top} ${view.width}x${view.height}]").append(text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dumpViews(view.getChildAt(i), depth + 1, sb)
    }

    /** Shown and on the screen (not on a pager's page beside it). */
    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(android.graphics.Rect())

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
