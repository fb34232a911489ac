/*
 * Callback that receives either the loaded UserInfo or an error message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);
    void onFail(String errorMsg);
}
