/*
 * Wraps a single bottom ad pool config item, fixed at construction, and returns that same item
 * from getItem without copying or changing it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdPoolItemWrapper {

    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public BottomAdPoolItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() {
        long start = System.currentTimeMillis();
        BottomAdPoolConfig.BottomAdPoolConfigItem result = item;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591896044L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
