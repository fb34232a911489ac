package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

/** A downloaded strategy file as the strategy item the cache keeps. */
public class StrategyConverter {

    public static AdStrategy.AdStrategyItem convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        AdStrategy.AdStrategyItem item = new AdStrategy.AdStrategyItem();
        item.setAutoStrategyId(strategy.getAutoStrategyId());
        item.setAdPositionType(strategy.getAdPositionType());
        item.setTables(ErrorFormatter.convertGroups(strategy.getAdAutoStrategyTablesList()));
        return item;
    }
}
