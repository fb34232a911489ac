/*
 * Three public strings with no logic; each stays null until filled.
 */
package com.talratra.guang.pack.bean;

/**
 * 隐私合规配置：收集信息的类别与说明
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
