/*
 * Predicate that decides whether a single position config item matches.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public interface PositionMatcher {

    boolean matches(PositionConfigBean.PositionConfigItem positionConfigItem);
}
