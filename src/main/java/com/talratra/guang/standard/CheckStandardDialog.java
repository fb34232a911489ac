/*
 * Shows a debug dialog with the given text as its message and a single OK button that only closes
 * it; each call to showContent builds and shows a new dialog.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 合规自查结果弹窗（调试用）
 */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void showContent(String content) {
        // The dialog is tied to the activity passed to the constructor, so showContent should be
        // called while that activity is still alive.
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
