/*
 * Shows a dialog with a title, a message, an OK button and a Cancel button, and runs the matching
 * Runnable when one of the two buttons is tapped.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 权限说明弹窗：确认（去设置）或取消
 */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * A dialog closed with the back key or by tapping outside runs neither Runnable, because only
     * the button listeners call them. A null onConfirm or onCancel throws only when its button is
     * tapped.
     */
    public void show(String title, String message, Runnable onConfirm, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
