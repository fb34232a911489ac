package unnamed

import android.content.Intent

/** Intents sent from outside an Activity (widgets, push) start a new task; back from their screen goes to the main one. */
object IntentUtil {
    fun fill(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    fun shouldReturnToMain(intent: Intent?): Boolean =
        intent != null && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0
}
