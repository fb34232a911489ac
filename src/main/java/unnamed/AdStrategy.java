/*
 * Plain data model for the ads' auto strategy, read and written as JSON by fastjson through its
 * getters and setters. The tree is three levels deep: AdStrategy holds four lists of
 * AdStrategyItem, each item holds two lists of AutoStrategyGroup, and each group holds a list of
 * AutoStrategyItem plus a list of platform names. No method here checks or derives a value.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/** The ads' auto strategy (bid tables per position type and the addresses of strategy files), cached by AdConfigCache. */
public class AdStrategy {

    /**
     * Each list stays null until a setter or the JSON parser fills it, so readers must check for
     * null before looping.
     */
    private List<AdStrategyItem> items;
    private List<AdStrategyItem> extraItems;
    /**
     * flashItems and addresses are declared as ArrayList, so their setters accept no other List
     * kind, unlike items and extraItems.
     */
    private ArrayList<AdStrategyItem> flashItems;
    private ArrayList<AdStrategyItem> addresses;

    public List<AdStrategyItem> getItems() { return items; }
    public void setItems(List<AdStrategyItem> items) { this.items = items; }
    public List<AdStrategyItem> getExtraItems() { return extraItems; }
    public void setExtraItems(List<AdStrategyItem> extraItems) { this.extraItems = extraItems; }
    public ArrayList<AdStrategyItem> getFlashItems() { return flashItems; }
    public void setFlashItems(ArrayList<AdStrategyItem> flashItems) { this.flashItems = flashItems; }
    public ArrayList<AdStrategyItem> getAddresses() { return addresses; }
    public void setAddresses(ArrayList<AdStrategyItem> addresses) { this.addresses = addresses; }

    /**
     * One strategy entry, tied to a position type by adPositionType. That int keeps its default of
     * 0 when the JSON leaves it out.
     */
    public static class AdStrategyItem {
        private String strategyId;
        private String autoStrategyId;
        private int adPositionType;
        private String url;
        private String source;
        private ArrayList<AutoStrategyGroup> groups;
        private ArrayList<AutoStrategyGroup> tables;

        public String getStrategyId() { return strategyId; }
        public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
        public String getAutoStrategyId() { return autoStrategyId; }
        public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
        public int getAdPositionType() { return adPositionType; }
        public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }
        public ArrayList<AutoStrategyGroup> getGroups() { return groups; }
        public void setGroups(ArrayList<AutoStrategyGroup> groups) { this.groups = groups; }
        public ArrayList<AutoStrategyGroup> getTables() { return tables; }
        public void setTables(ArrayList<AutoStrategyGroup> tables) { this.tables = tables; }

        /**
         * Writes the entry through its getters, so groups and tables go out nested with their
         * details. By default fastjson leaves null fields out of the text.
         */
        public String serialize() {
            return JSON.toJSONString(this);
        }
    }

    /**
     * One group with an abscissa, a high and a low bid price as whole ints, its detail cells and a
     * list of platform names. Values are kept exactly as given.
     */
    public static class AutoStrategyGroup {
        private int abscissa;
        private int bidPriceHigh;
        private int bidPriceLow;
        private ArrayList<AutoStrategyItem> details;
        private List<String> platforms;

        public int getAbscissa() { return abscissa; }
        public void setAbscissa(int abscissa) { this.abscissa = abscissa; }
        public int getBidPriceHigh() { return bidPriceHigh; }
        public void setBidPriceHigh(int bidPriceHigh) { this.bidPriceHigh = bidPriceHigh; }
        public int getBidPriceLow() { return bidPriceLow; }
        public void setBidPriceLow(int bidPriceLow) { this.bidPriceLow = bidPriceLow; }
        public ArrayList<AutoStrategyItem> getDetails() { return details; }
        public void setDetails(ArrayList<AutoStrategyItem> details) { this.details = details; }
        public List<String> getPlatforms() { return platforms; }
        public void setPlatforms(List<String> platforms) { this.platforms = platforms; }
    }

    /**
     * One cell: an ordinate, an ecpm gap given as high and low ints, and a probability as an int.
     * No ordering between high and low is enforced here.
     */
    public static class AutoStrategyItem {
        private int ecpmGapHigh;
        private int ecpmGapLow;
        private int ordinate;
        private int probability;

        public int getEcpmGapHigh() { return ecpmGapHigh; }
        public void setEcpmGapHigh(int ecpmGapHigh) { this.ecpmGapHigh = ecpmGapHigh; }
        public int getEcpmGapLow() { return ecpmGapLow; }
        public void setEcpmGapLow(int ecpmGapLow) { this.ecpmGapLow = ecpmGapLow; }
        public int getOrdinate() { return ordinate; }
        public void setOrdinate(int ordinate) { this.ordinate = ordinate; }
        public int getProbability() { return probability; }
        public void setProbability(int probability) { this.probability = probability; }
    }
}
