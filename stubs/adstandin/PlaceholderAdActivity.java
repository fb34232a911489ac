// Stand-in: the plain Activity in which the ad SDK stand-ins show full-screen placeholder ads ("AD" and a close
// button).
package adstandin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAdActivity extends Activity {

    static final String EXTRA_ID = "placeholder_ad_id";
    static final String EXTRA_VIDEO = "placeholder_ad_video";

    private PlaceholderAd.Events events;
    private boolean videoEnded;
    private boolean closed;
    private final Runnable videoEnd = () -> {
        videoEnded = true;
        events.onVideoEnd();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = PlaceholderAd.take(getIntent().getIntExtra(EXTRA_ID, 0));
        FrameLayout root = new FrameLayout(this);
        TextView ad = PlaceholderAd.view(this, events);
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (getIntent().getBooleanExtra(EXTRA_VIDEO, false)) {
            PlaceholderAd.postDelayed(videoEnd, PlaceholderAd.VIDEO_MS);
        }
    }

    @Override
    protected void onDestroy() {
        PlaceholderAd.cancel(videoEnd);
        if (!closed) {
            closed = true;
            events.onClose(videoEnded);
        }
        super.onDestroy();
    }
}
