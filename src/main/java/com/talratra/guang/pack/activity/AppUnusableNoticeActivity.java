/*
 * Shows a full-screen notice that the app can't be used, and its confirm button closes the app's
 * activities.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talratra.guang.R;

/**
 * 应用不可用提示：确认后退出应用
 */
public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
        // Needed because the caller may pass a non-Activity Context, which can only start an
        // activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        setContentView(NoticeViews.create(this, R.string.sdk_app_unusable_notice, v -> finishAffinity()));
    }
}
