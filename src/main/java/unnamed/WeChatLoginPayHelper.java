/*
 * Connects the app's account login and payment flows to the WeChat open SDK. launchWithCode stores
 * the caller's listener in one of two lists by origin code, then answers from a stored logged-in
 * user, fails when the required package is absent, or sends an auth request. onTypedResult and
 * onWxResponse route results back through AdDispatcher, built over those lists and the queue.
 * openPage starts a payment and holds its callback in payCallback until a response or a failed
 * send consumes it, so one payment callback is pending at a time.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.pack.activity.WXEntryActivity;
import com.talratra.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

public class WeChatLoginPayHelper extends BasePlugin implements LoginService {

    /**
     * Listeners added by launchWithCode when the origin code is not 1.
     */
    private final List<AccountListener> primaryAds = new ArrayList<>();
    /**
     * Listeners added by launchWithCode when the origin code is 1.
     */
    private final List<AccountListener> secondaryAds = new ArrayList<>();
    /**
     * Callback of the payment in flight; set only when a pay request is built and cleared after a
     * response or a failed send.
     */
    private ActionCallback payCallback;
    private AdQueue adQueue = new AdQueue();
    /**
     * Built from both lists and adQueue, which are declared above it and so are already
     * initialized.
     */
    private final AdDispatcher dispatcher = new AdDispatcher(primaryAds, secondaryAds, adQueue);

    /**
     * Turns a stored user into a success result (port 0, enabled) and delivers it through
     * onTypedResult without any SDK round trip.
     */
    private void loginWithUser(int from, UserInfo user) {
        long traceStart = System.currentTimeMillis();
        ServerConfig dto = new ServerConfig();
        dto.setPort(0);
        ServerConfig.Credentials profile = new ServerConfig.Credentials();
        profile.setVersion(user.getSex());
        profile.setUrl(user.getHeadImgUrl());
        profile.setHost(user.getWeixinName());
        dto.setOptions(profile);
        dto.setName(user.getAccessToken());
        dto.setToken(user.getWeixinUnionId());
        dto.setHost(user.getWeixinOpenId());
        dto.setEnabled(true);
        Logger2.log(null, CipherUtil.decrypt(""));
        onTypedResult(from, dto);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
    }

    /**
     * Origin code 1 maps to 1, and any other code, such as 0 or 3, maps to 2.
     */
    public static int mapPlatform(int from) {
        long traceStart = System.currentTimeMillis();
        int result = 1;
        if (from != 1) {
            result = 2;
        }
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
        return result;
    }

    @Override
    public void onTypedResult(int from, ServerConfig dto) {
        long traceStart = System.currentTimeMillis();
        // A null result becomes a failure config with port -1, so the handler always receives a
        // non-null value.
        if (dto == null) {
            dto = new ServerConfig();
            dto.setPort(-1);
            dto.setTitle(CipherUtil.decrypt(""));
        }
        dispatcher.getHandler(from).handle(dto);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
    }

    @Override
    public void launchWithCode(Context context, int tempFrom, AccountListener callback) {
        long traceStart = System.currentTimeMillis();
        // The listener is registered before any early return, so it is stored on every path.
        if (tempFrom == 1) {
            secondaryAds.add(callback);
        } else {
            primaryAds.add(callback);
        }
        UserService util = ServiceLocator.get(UserService.class);
        // A logged-in user with stored info is answered locally; a logged-in state without user
        // info falls through to the normal flow.
        if (util.isLoggedIn()) {
            UserInfo user = util.getUserInfo();
            if (user != null) {
                loginWithUser(tempFrom, user);
                long traceEnd = System.currentTimeMillis();
                long traceDuration = traceEnd - traceStart;
                if (traceDuration > 1743591888274L) {
                    System.out.println(traceDuration + "");
                }
                return;
            }
        }
        // When the package check fails, a port -1 failure is logged and delivered and no auth
        // request is sent.
        if(!AppHelper.isPackageInstalled(context, CipherUtil.decrypt(""))) {
            ServerConfig dto = new ServerConfig();
            dto.setPort(-1);
            dto.setTitle(CipherUtil.decrypt(""));
            Logger2.log(null, dto.getTitle());
            onTypedResult(tempFrom, dto);
            long traceEnd = System.currentTimeMillis();
            long traceDuration = traceEnd - traceStart;
            if (traceDuration > 1743591888274L) {
                System.out.println(traceDuration + "");
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppCore.getAppConfig().getWechatAppId(), true);
        SendAuth.Req authRequest = new SendAuth.Req();
        authRequest.scope = CipherUtil.decrypt("");
        authRequest.state = CipherUtil.decrypt("");
        api.sendReq(authRequest);
        // The origin code is stored in a static field on WXEntryActivity after the request has
        // been sent.
        WXEntryActivity.tempFrom = tempFrom;
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
    }

    @Override
    public void handleAction(AccountListener callback) {
        long traceStart = System.currentTimeMillis();
        // Only enqueues the callback; nothing is dispatched here.
        adQueue.add(callback);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
    }

    @Override
    public void openPage(Context context, String json, ActionCallback callback) {
        long traceStart = System.currentTimeMillis();
        // Parsing comes before the install check, so a parse failure throws even when the package
        // is absent.
        AppWXPayBean pay = JSON.parseObject(json, AppWXPayBean.class);
        if(!AppHelper.isPackageInstalled(context, CipherUtil.decrypt(""))) {
            callback.onError(2, CipherUtil.decrypt(""));
            long traceEnd = System.currentTimeMillis();
            long traceDuration = traceEnd - traceStart;
            if (traceDuration > 1743591888274L) {
                System.out.println(traceDuration + "");
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, pay.appid, false);
        // Payment goes ahead only when the client's reported support level is at least 570425345;
        // otherwise error 2 is returned, as for a missing package.
        if (api.getWXAppSupportAPI() >= 570425345) {
            payCallback = callback;
            PayReq request = new PayReq();
            request.appId = pay.appid;
            request.partnerId = pay.partnerId;
            request.prepayId = pay.prepayId;
            request.packageValue = pay.replacePackage;
            request.nonceStr = pay.nonceStr;
            request.timeStamp = pay.timestamp;
            request.sign = pay.sign;
            // If sendReq returns false, error 3 is reported at once and payCallback is cleared, so
            // a later response cannot reach it.
            if (!api.sendReq(request)) {
                payCallback.onError(3, CipherUtil.decrypt(""));
                payCallback = null;
            }
        }else{
            callback.onError(2, CipherUtil.decrypt(""));
        }
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
    }

    @Override
    public void onWxResponse(int from, BaseResp response) {
        long traceStart = System.currentTimeMillis();
        // Type 5 responses count as payment results only while a payment callback is pending; all
        // others go to the dispatcher by origin.
        if (response.getType() == 5 && payCallback != null) {
            int status;
            String error = CipherUtil.decrypt("");

            // Codes map as 0 to success, -2 to status 1, -1 to status 2 and any other code to 3,
            // which uses the SDK's errStr when it is non-empty.
            switch (response.errCode) {
                case 0:
                    status = 0;
                    break;
                case -2:
                    status = 1;
                    error = CipherUtil.decrypt("");
                    break;
                case -1:
                    status = 2;
                    error = CipherUtil.decrypt("");
                    break;
                default:
                    status = 3;
                    if (response.errStr != null && !"".equals(response.errStr)) {
                        error = response.errStr;
                    } else {
                        error = CipherUtil.decrypt("");
                    }
                    break;
            }

            if (status == 0) {
                payCallback.onSuccess();
            } else {
                payCallback.onError(status, error);
            }
            // Cleared after delivery, so each payment callback fires once.
            payCallback = null;
            long traceEnd = System.currentTimeMillis();
            long traceDuration = traceEnd - traceStart;
            if (traceDuration > 1743591888274L) {
                System.out.println(traceDuration + "");
            }
            return;
        }
        dispatcher.getHandler(from).onResp(response);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591888274L) {
            System.out.println(traceDuration + "");
        }
    }
}
