package com.qq.e.comm.pi;

/** Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder ad (adstandin.PlaceholderAd), no network. */
public interface AdData {
    int getECPM();

    String getECPMLevel();
}
