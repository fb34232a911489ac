package start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brimelor.wallpaper.networkv2.NetConfigHelper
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
import unnamed.ApiHost
import java.io.File
import java.time.Duration

/**
 * README's start command (not run by `mvn test`; run by name): starts the stand-in server, lets Robolectric create
 * MainApplication from the manifest, launches the MAIN/LAUNCHER activity, runs the clock through the splash and,
 * for each screen reached, writes a PNG and a dump of its visible views to target/start/.
 * -Dstart.steps=a,b,... then acts on the screen in order: an id name taps that view (in a showing dialog first), `tabN` selects tab N,
 * `back` presses back, `open:<Activity class>` starts that screen, `relaunch` starts the app again from the
 * launcher (a later run). Default: `relaunch`.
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
        val meta = app.applicationInfo.metaData ?: Bundle().also { app.applicationInfo.metaData = it }
        meta.putString(ApiHost.SETTING, server.start(0))
        NetConfigHelper.init(app)
        // a device has an id (Robolectric's is empty, and uploads name their files by it)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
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
            step == "back" -> top.onBackPressed()
            // a screen no tap reaches here (its entry sits behind hidden strings), started as Android would
            step.startsWith("open:") -> top.startActivity(android.content.Intent().setClassName(app, step.drop(5)))
            step.matches(Regex("tab\\d+")) -> find(top.window.decorView) { it is TabLayout }
                .let { (it as TabLayout).getTabAt(step.drop(3).toInt())!!.view.performClick() }
            else -> {
                val id = app.resources.getIdentifier(step, "id", app.packageName)
                val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, top.window.decorView)
                (roots.firstNotNullOfOrNull { root -> find(root) { it.id == id && it.isShown } } ?: error("no view $step")).performClick()
            }
        }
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
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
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

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
