package com.talratra.guang.adcore.ad.loader.config;

import java.io.Serializable;

/** One ad network's app credentials, as the server lists them. */
public class AdSourceIDConfig implements Serializable {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public String key;
    public Integer bidType;
}
