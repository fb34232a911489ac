/*
 * A plain value object filled only through its Builder, where each method sets one field and
 * returns the builder for chaining. build() returns the very instance the builder keeps writing
 * to, not a copy. Any builder call made after build() therefore changes a request that has already
 * been handed out. Two setters store their value under a different name: slotId fills the product
 * id, and status fills the source id.
 */
package unnamed;

import java.util.List;

/**
 * A position's config request (AdSlotManager builds it, AdConfigLoader sends it): which product and position, the load's
 * session, its source kind and strategy, and the callback that gets the position's config.
 */
public class AdRequest {

    private String productId;
    private String positionId;
    private int positionType;
    private String sessionId;
    /**
     * Boxed, so it stays null unless the builder sets a price.
     */
    private Double bidEcpm;
    private int sourceId;
    private int strategyType;
    private PositionCallback callback;
    private boolean preload;
    private List<String> bidIds;

    public static Builder builder() {
        return new Builder();
    }

    /** As PositionConfigBean.isBidStrategy: any type above 0 has the sources bid. */
    public static boolean isBiddingType(int strategyType) {
        // Only a positive type counts. For example, 0 or -1 gives false, and 1 or 2 gives true.
        return strategyType > 0;
    }

    public static String bidTypeName(int strategyType) {
        // Just the number as text, so 2 gives "2".
        return String.valueOf(strategyType);
    }

    public String getPositionId() {
        return positionId;
    }

    public String getProductId() {
        return productId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public List<String> getBidIds() {
        return bidIds;
    }

    /** A preload falls back to the config held on the device when the request fails. */
    public boolean isLocalOnly() {
        return preload;
    }

    public PositionCallback getCallback() {
        return callback;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public Double getBidEcpm() {
        return bidEcpm;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder slotId(String slotId) {
            // The slot id is stored as the product id and read back through getProductId.
            request.productId = slotId;
            return this;
        }

        public Builder positionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder positionType(int positionType) {
            request.positionType = positionType;
            return this;
        }

        public Builder sessionId(String sessionId) {
            request.sessionId = sessionId;
            return this;
        }

        public Builder bidEcpm(Double bidEcpm) {
            request.bidEcpm = bidEcpm;
            return this;
        }

        public Builder status(int status) {
            // The status is stored as the source id and read back through getSourceId.
            request.sourceId = status;
            return this;
        }

        public Builder strategyType(int strategyType) {
            request.strategyType = strategyType;
            return this;
        }

        public Builder listener(PositionCallback callback) {
            request.callback = callback;
            return this;
        }

        public Builder setPreload(boolean preload) {
            request.preload = preload;
            return this;
        }

        public AdRequest build() {
            // Returns the builder's own instance, so later builder calls still change it.
            return request;
        }
    }
}
