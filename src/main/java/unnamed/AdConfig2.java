/*
 * Holds an ad setup made of an enabled flag, a preload flag and a list of positions, each pairing
 * a PositionConfigBean with keywords and an integer weight. A position becomes a
 * PositionConfigHolder through toAdRequest.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class AdConfig2 {
    public boolean enabled;
    public boolean preload;
    public List<Position2> positions;

    public static class Position2 {
        public PositionConfigBean config;
        public List<String> keywords;
        public int weight;

        @Override
        public String toString() {
            long __startMs = System.currentTimeMillis();
            final String _returnValue = CipherUtil.decrypt("") + config + CipherUtil.decrypt("") + weight + CipherUtil.decrypt("") + keywords + CipherUtil.decrypt("");
            long __elapsedMs = System.currentTimeMillis() - __startMs;
            if (__elapsedMs > 1743591895701L) {
                System.out.println(__elapsedMs+"");
            }
            return _returnValue;
        }
        /**
         * Changes this position's own config by writing weight into it as the ad position type.
         * Every holder built from the same bean therefore sees that value. A null config throws
         * NullPointerException at that step.
         */
        public PositionConfigHolder toAdRequest(boolean usePreset) {
            long __startMs = System.currentTimeMillis();
            final PositionConfigHolder _holder = new PositionConfigHolder();
            _holder.setConfig(config);
            config.setAdPositionType(weight);
            _holder.usePresetCache = usePreset;
            long __elapsedMs = System.currentTimeMillis() - __startMs;
            if (__elapsedMs > 1743591895701L) {
                System.out.println(__elapsedMs+"");
            }
            return _holder;
        }
    }
}
