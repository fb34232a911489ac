// Stand-in support shared by the four ad SDK stand-ins (Pangle, GDT, Kuaishou, Baidu): not an ad SDK. Every request is
// filled with a plain placeholder ad: a solid view with the word "AD", or, for full-screen kinds, PlaceholderAdActivity
// with a close button. Callbacks follow what the user does; a placeholder video "plays" for VIDEO_MS and only a video
// watched to its end counts as complete. No network.
package adstandin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

public final class PlaceholderAd {

    /** Length of the placeholder video. */
    public static final long VIDEO_MS = 5000L;

    /** What the user does with a placeholder ad. */
    public interface Events {
        default void onShow() {}
        default void onClick() {}
        default void onVideoEnd() {}
        /** @param videoEnded whether the placeholder video ran to its end before the close */
        default void onClose(boolean videoEnded) {}
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Events> PENDING = new HashMap<>();
    private static int nextId;

    private PlaceholderAd() {}

    /** Delivers an SDK callback later on the main thread, as a network answer would arrive. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The placeholder ad view: shown once it is attached to a window, clicks reported. */
    public static TextView view(Context context, Events events) {
        TextView v = new TextView(context);
        v.setText("AD");
        v.setGravity(Gravity.CENTER);
        v.setTextSize(24f);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF3949AB);
        v.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        v.setOnClickListener(x -> events.onClick());
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View view) {
                if (!shown) {
                    shown = true;
                    events.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return v;
    }

    /** Opens a full-screen placeholder ad; with video, the video runs for VIDEO_MS. */
    public static void showFullScreen(Context context, boolean video, Events events) {
        int id;
        synchronized (PENDING) {
            id = ++nextId;
            PENDING.put(id, events);
        }
        Intent intent = new Intent(context, PlaceholderAdActivity.class)
                .putExtra(PlaceholderAdActivity.EXTRA_ID, id)
                .putExtra(PlaceholderAdActivity.EXTRA_VIDEO, video);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Events take(int id) {
        synchronized (PENDING) {
            Events e = PENDING.remove(id);
            return e != null ? e : new Events() {};
        }
    }
}
