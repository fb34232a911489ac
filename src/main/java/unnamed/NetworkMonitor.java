/*
 * A singleton of status checks the SDK asks. isConnected is true while AppCore.hasPermission() is
 * false, isRequestFinished reads SdkState's loaded-config flag, and isNetworkAvailable and
 * isAvailable ask the system ConnectivityManager about the active network; openPage passes an
 * activity and listener on to AppCore.setPageListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * SDK 状态：隐私同意前事件暂存、远程配置是否已返回、网络是否可用、启动页继续
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /** 尚未同意隐私政策：事件先暂存，不采集设备信息 */
    public boolean isConnected() {
        return !AppCore.hasPermission();
    }

    /** 远程配置请求是否已有结果 */
    public boolean isRequestFinished() {
        return SdkState.getInstance().hasLoadedConfig();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppCore.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and a missing active network both count as no network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public boolean isAvailable() {
        return isNetworkAvailable();
    }

    /** 注销提示关闭后继续启动页流程 */
    public void openPage(Activity activity, LaunchStatusListener listener) {
        AppCore.setPageListener(activity, listener);
    }
}
