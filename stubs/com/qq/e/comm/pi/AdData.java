// Stand-in for the GDT (Tencent) ad SDK interface of this name: a loaded ad's price (eCPM and its level),
// which the bidding code reads.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
