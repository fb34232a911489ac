// Stand-in for the UROI ad-attribution SDK (not served): the ad network names the app maps its ad sources to.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
