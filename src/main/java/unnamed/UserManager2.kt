/*
 * Answers questions about the current device user by reading the saved user info through
 * UserSessionManager on every call, and the push registration ID from JPush. Nothing is cached
 * here.
 */
package unnamed

import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils

/**
 * 当前设备用户：来自登录校验（[UserSessionManager.requestLoginCheck]）保存的用户信息
 */
object UserManager2 {

    /** 已完成登录校验 */
    fun isLoggedIn(): Boolean = UserSessionManager.loadUserInfo() != null

    /** 已注册推送 */
    fun isRegistered(): Boolean = JPushInterface.getRegistrationID(Utils.getApp()).isNotEmpty()

    /**
     * Falls back to an empty string, not null, when no user info is saved.
     */
    fun getUserId(): String = UserSessionManager.loadUserInfo()?.userId ?: ""

    /** 账户所属产品 */
    fun getAccountType(): String = UserSessionManager.loadUserInfo()?.prdId ?: ""

    /**
     * Delegates to UserSessionManager, the same check the unlock flow uses.
     */
    fun isVip(): Boolean = UserSessionManager.isVip()
}
