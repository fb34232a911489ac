/*
 * Shows a notice page with one confirm button; confirming calls reset(true) on the NativeAdManager
 * instance and then closes the page. It can be opened from any Context through start, or from an
 * Activity through show.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talratra.guang.R;

import unnamed.NativeAdManager;

/**
 * 账号注销提示：确认后继续暂存的启动流程
 */
public class LogoutTipActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutTipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets a non-Activity Context start it.
        context.startActivity(intent);
    }

    public static void show(Activity activity) {
        // No flag is added, so the page opens in the calling activity's task.
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NoticeViews.create(this, R.string.sdk_logout_tip, v -> {
            // Runs before finish, inside the click handler.
            NativeAdManager.getInstance().reset(true);
            finish();
        }));
    }
}
