/*
 * Builds the notice pages' content in code, with no layout file: a white, centred vertical column
 * holding a message text and a confirm button. Each caller supplies the message resource and the
 * button's action.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.guang.R;

/**
 * 提示页的内容：一段文字和一个确认按钮
 */
final class NoticeViews {
    private NoticeViews() {
    }

    static View create(Activity activity, int messageRes, View.OnClickListener onConfirm) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        // Converts 24dp to pixels; at density 2.0 this is 48, and the cast drops any fraction.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText(messageRes);
        message.setTextColor(Color.BLACK);
        // A single-argument setTextSize reads the value in sp, so the text follows the user's font
        // scale.
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        Button confirm = new Button(activity);
        confirm.setText(R.string.sdk_notice_confirm);
        // The view itself closes nothing; the caller's listener decides what confirming does.
        confirm.setOnClickListener(onConfirm);
        root.addView(confirm);
        return root;
    }
}
