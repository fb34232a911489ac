package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/** The server's high-eCPM pool config: positions whose best ads are kept warm, and the bottom pool beside them. */
public class HighEcpmPositionConfigBean implements Serializable {

    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;
    /** When this config was saved (ms), for its 12 h validity. */
    public long saveTime;

    /** One pool position: how many ads to keep and how fast to refill. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public int minCacheCount;
        public int minDuration;
        public int maxDuration;
        public int stepCount;
        public Double bidLimitEcpm;
        public String errorMsg;

        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }
    }

    /** A position the server configured. */
    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    /** A position whose config the server could not build (errorMsg tells why). */
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
