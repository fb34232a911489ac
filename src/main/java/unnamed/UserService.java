package unnamed;

import com.android.volley.Response;
import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** The SDK's user account service (its login state and user info), looked up in ServiceLocator. */
public interface UserService {

    UserInfo getUserInfo();

    boolean isLoggedIn();

    void fetchUserInfo(Response.Listener<UserInfo> successListener, Response.ErrorListener errorListener);

    void setNoticeValue(String value);

    void postDeviceId(String deviceId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener);

    void onAppForeground();
}
