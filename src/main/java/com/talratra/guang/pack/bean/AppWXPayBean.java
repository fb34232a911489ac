/*
 * Holds the server's WeChat pay order fields as public strings, the timestamp included.
 */
package com.talratra.guang.pack.bean;

/**
 * 微信支付下单参数（服务器返回）
 */
public class AppWXPayBean {
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
