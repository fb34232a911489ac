/*
 * Runs the callback for a runtime permission request, throttling repeated system prompts to one a
 * day. If the permission is already held, the granted callback runs at once. If lastTipTime is
 * under a day old, the denied callback runs and a tip dialog is shown instead of prompting.
 * Otherwise a timestamp is persisted, the tip text is cached and PermissionUtils makes the
 * request, and the cache is cleared when either result arrives. The singleton loads both
 * timestamps from PrefsStore once, and saveTimestamp keeps them in step with what it writes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionManager {

    private static PermissionManager instance;
    private static final String TAG = StringDecoder.decrypt("");
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final int DAY_MILLIS = 24 * 60 * 60 * 1000;

    private PermissionTipCache cache;
    private long lastDenyTime;
    /**
     * A value of 0 is treated by requestPermission as no earlier tip, so the prompt is allowed.
     */
    private long lastTipTime;

    private PermissionManager() {
        PrefsStore prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        lastDenyTime = prefs.getLong(StringDecoder.decrypt(""));
        lastTipTime = prefs.getLong(StringDecoder.decrypt(""));
        cache = new PermissionTipCache();
    }

    /**
     * Opens a new PrefsStore on each call and reads the stored value directly, without consulting
     * the in-memory fields.
     */
    public long getTimestamp(String key) {
        PrefsStore prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        return prefs.getLong(key);
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public void requestPermission(final Activity activity, String tipMsg, final Runnable onGranted, final Runnable onDenied) {
        boolean hasPermission;
        // Below API 33, or when the app targets below 33, a single permission is checked.
        // Otherwise holding either of two permissions counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
            hasPermission = ContextCompat.checkSelfPermission(activity, StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED;
        } else {
            boolean hasFirst = ContextCompat.checkSelfPermission(activity, StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED;
            boolean hasSecond = ContextCompat.checkSelfPermission(activity, StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED;
            hasPermission = hasFirst || hasSecond;
        }
        if (hasPermission) {
            onGranted.run();
            return;
        }

        // A null or empty tip is replaced by a default message.
        final String finalTipMsg = TextUtils.isEmpty(tipMsg) ? StringDecoder.decrypt("") : tipMsg;
        // Within a day of the last request the system dialog is skipped and the tip is shown instead
        if (lastTipTime != 0 && System.currentTimeMillis() - lastTipTime < DAY_MILLIS) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
            onDenied.run();
            showPermissionTip(activity, finalTipMsg);
            return;
        }
        // The timestamp and cached tip are written before the request starts, because the outcome
        // only arrives later through the callback.
        saveTimestamp(StringDecoder.decrypt(""));
        putCache(finalTipMsg);

        final long startTime = System.currentTimeMillis();
        String[] permissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
            // The older path requests a whole PermissionConstants group, while the newer one names
            // two permissions explicitly.
            permissions = PermissionConstants.getPermissions(StringDecoder.decrypt(""));
        } else {
            permissions = new String[]{StringDecoder.decrypt(""), StringDecoder.decrypt("")};
        }
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // Continues straight to the system request after the rationale hook,
                        // without showing a custom rationale.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        clearCache();
                        onGranted.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        clearCache();

                        boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;

                        // A denial this fast means the system dialog was not shown at all
                        if (hasDeniedForever && hasDenied) {
                            // The tip appears only when both lists are non-empty. For example, a
                            // denial arriving 120 ms after startTime is under 500, so the tip is
                            // shown before onDenied runs. At 800 ms, only onDenied runs.
                            if (System.currentTimeMillis() - startTime < 500) {
                                showPermissionTip(activity, finalTipMsg);
                            }
                        }
                        onDenied.run();
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Makes the helper activity that PermissionUtils opens for the request
                        // full screen.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    /**
     * On confirm, a toast is shown and an activity is started from an intent whose data URI
     * carries this app's package name. FLAG_ACTIVITY_NEW_TASK is added to that intent. The cancel
     * action does nothing.
     */
    private void showPermissionTip(final Activity activity, String tipMsg) {
        final PermissionTipDialog dialog = new PermissionTipDialog(activity);
        dialog.show(StringDecoder.decrypt(""), tipMsg, new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong(StringDecoder.decrypt(""));
                Intent intent = new Intent(StringDecoder.decrypt(""));
                intent.setData(Uri.fromParts(StringDecoder.decrypt(""), activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, new Runnable() {
            @Override
            public void run() {
                return;
            }
        });
    }

    /**
     * Posts state 1 to SdkState below API 23, where runtime permissions do not exist, and state 2
     * otherwise.
     */
    public void syncPermissionState(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
            SdkState.getInstance().postState(1);
            return;
        }

        SdkState.getInstance().postState(2);
    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * Persists the current time under key. It is mirrored into lastDenyTime or lastTipTime only
     * when key equals one of the two decoded keys. Any other key is only written to preferences.
     */
    public void saveTimestamp(String key) {
        long currentTime = System.currentTimeMillis();

        PrefsStore prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        prefs.putLong(key, currentTime);

        if (StringDecoder.decrypt("").equals(key)) {
            lastDenyTime = currentTime;
        } else if (StringDecoder.decrypt("").equals(key)) {
            lastTipTime = currentTime;
        }
    }

    public void putCache(String tipMsg) {
        cache.put(tipMsg);
    }
}
