// Stand-in for the GDT (Tencent) ad SDK interface of this name: the bid result notices the app sends an ad; the
// placeholder ads take them and do nothing (no network).
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);
}
