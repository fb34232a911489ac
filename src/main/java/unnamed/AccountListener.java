/*
 * A single callback that receives the result of a third-party login.
 */
package unnamed;

/**
 * 第三方登录结果
 */
public interface AccountListener {
    void onResult(ServerConfig result);
}
