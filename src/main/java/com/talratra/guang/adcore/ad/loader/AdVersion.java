package com.talratra.guang.adcore.ad.loader;

/** The ad networks the mediation knows, with the SDK version code each adapter targets. */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX,
    ZJ, METEOR;

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return name();
    }
}
