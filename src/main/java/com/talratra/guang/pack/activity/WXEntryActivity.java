/*
 * Receives WeChat's callbacks for this app. Each incoming intent, at creation or on a new intent,
 * is passed to the WeChat API built with the configured app id, which calls back onReq or onResp;
 * the page then finishes at once. A response is handed to the LoginService found by
 * ServiceLocator, with the origin stored in tempFrom.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppCore;
import unnamed.LoginService;
import unnamed.ServiceLocator;

/**
 * 微信回调页：把登录与支付结果交给登录支付服务
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** 发起登录的来源 */
    public static int tempFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, AppCore.getAppConfig().getWechatAppId(), false).handleIntent(intent, this);
        // Finishes right after dispatch, so the page never shows content.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LoginService service = ServiceLocator.get(LoginService.class);
        if (service != null) {
            // Without a registered service the response is dropped.
            service.onWxResponse(tempFrom, resp);
        }
    }
}
