// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);
}
