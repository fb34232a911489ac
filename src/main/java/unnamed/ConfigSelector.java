/*
 * Gives each loader a shared AdConfig4 chosen by the source type of its response. One config is
 * built per type on first use and cached in a field of this selector. Each nested strategy creates
 * a ConfigImpl for the key and sets its weight from the matching field of the waterfallParallel
 * section of the show-count config, or 1 when that section is absent. Because configs are cached,
 * each weight is read once per selector, and later config changes do not reach configs already
 * built.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Picks the config for a loader's source type, creating each one lazily.
 */
public class ConfigSelector {
    /**
     * There is one cached config per source type, null until the matching branch of selectConfig
     * first runs; fallbackConfig serves every type that matches no branch.
     */
    private AdConfig4 primaryConfig;

    private AdConfig4 fallbackConfig;

    private AdConfig4 secondaryConfig;

    private AdConfig4 tertiaryConfig;

    private AdConfig4 quaternaryConfig;


    public AdConfig4 selectConfig(AdLoader loader) {
        long ms = System.currentTimeMillis();
        // This type string alone decides which cached field is used and which strategy builds it.
        String key = loader.getResponse().getSourceType();

        // Branches are tried in this order and the first whose decrypted name equals the type
        // returns; a type matching none of the four goes to the fallback.
        if (CipherUtil.decrypt("").equals(key)) {
            // The config is created only on the first match, so later calls for the same type
            // return the same instance.
            if (tertiaryConfig == null) {
                tertiaryConfig = new TertiaryStrategy().createConfig(key);
            }
            AdConfig4 tmp = tertiaryConfig;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895985L) {
                System.out.println(ms+"");
            }
            return tmp;
        }
        if (CipherUtil.decrypt("").equals(key)) {
            if (quaternaryConfig == null) {
                quaternaryConfig = new QuaternaryStrategy().createConfig(key);
            }
            AdConfig4 tmp = quaternaryConfig;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895985L) {
                System.out.println(ms+"");
            }
            return tmp;
        }
        if (CipherUtil.decrypt("").equals(key)) {
            if (secondaryConfig == null) {
                secondaryConfig = new SecondaryStrategy().createConfig(key);
            }
            AdConfig4 tmp = secondaryConfig;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895985L) {
                System.out.println(ms+"");
            }
            return tmp;
        }
        if (CipherUtil.decrypt("").equals(key)) {
            if (primaryConfig == null) {
                primaryConfig = new PrimaryStrategy().createConfig(key);
            }
            AdConfig4 tmp = primaryConfig;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895985L) {
                System.out.println(ms+"");
            }
            return tmp;
        }

        if (fallbackConfig == null) {
            // The fallback is built for a fixed decrypted key rather than the loader's own type,
            // so all unmatched types share one config and one weight.
            fallbackConfig = new FallbackStrategy().createConfig(CipherUtil.decrypt(""));
        }
        AdConfig4 tmp = fallbackConfig;
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895985L) {
            System.out.println(ms+"");
        }
        return tmp;
    }

    /**
     * The strategies differ only in which weight field they read. Their constructors are private,
     * so only code inside ConfigSelector can create them.
     */
    public static final class FallbackStrategy extends AbstractStrategy {
        private FallbackStrategy() {
            // empty
        }

        @Override
        public int getWeight(String strategyId) {
            long ms = System.currentTimeMillis();
            // getConfig is called twice, so the show-count config is loaded twice. When it or its
            // waterfallParallel section is missing, the weight is 1.
            int ret = getConfig() != null ? getConfig().fallbackWeight : 1;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895984L) {
                System.out.println(ms+"");
            }
            return ret;
        }
    }

    public static final class SecondaryStrategy extends AbstractStrategy {
        private SecondaryStrategy() {
            // empty
        }

        @Override
        public int getWeight(String strategyId) {
            long ms = System.currentTimeMillis();
            int ret = getConfig() != null ? getConfig().secondaryWeight : 1;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895985L) {
                System.out.println(ms+"");
            }
            return ret;
        }
    }

    public static final class PrimaryStrategy extends AbstractStrategy {
        private PrimaryStrategy() {
            // empty
        }

        @Override
        public int getWeight(String strategyId) {
            long ms = System.currentTimeMillis();
            // For example, a primaryWeight of 3 in the loaded config gives the primary config a
            // weight of 3.
            int ret = getConfig() != null ? getConfig().primaryWeight : 1;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895983L) {
                System.out.println(ms+"");
            }
            return ret;
        }
    }

    public static final class QuaternaryStrategy extends AbstractStrategy {
        private QuaternaryStrategy() {
            // empty
        }

        @Override
        public int getWeight(String strategyId) {
            long ms = System.currentTimeMillis();
            int ret = getConfig() != null ? getConfig().quaternaryWeight : 1;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895985L) {
                System.out.println(ms+"");
            }
            return ret;
        }
    }

    public static final class TertiaryStrategy extends AbstractStrategy {
        private TertiaryStrategy() {
            // empty
        }

        @Override
        public int getWeight(String strategyId) {
            long ms = System.currentTimeMillis();
            // The field value is returned as it is, with no range check here, including zero or
            // negative values.
            int ret = getConfig() != null ? getConfig().tertiaryWeight : 1;
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895984L) {
                System.out.println(ms+"");
            }
            return ret;
        }
    }

    /**
     * Template for the five strategies: createConfig calls the subclass's getWeight. The private
     * constructor keeps every subclass inside ConfigSelector.
     */
    public abstract static class AbstractStrategy implements StrategyApi {
        /**
         * Equals the literal 1 that each subclass returns when no waterfallParallel config is
         * found.
         */
        public static final int DEFAULT_WEIGHT = 1;

        private AbstractStrategy() {
            // empty
        }


        public AdConfig3.WaterfallParallelConfig getConfig() {
            long ms = System.currentTimeMillis();
            // Returns null when either the loaded config or its waterfallParallel section is
            // missing; the subclasses turn that null into weight 1.
            AdConfig3 config = AdConfigCache.loadShowCountConfig();
            if (config != null && config.waterfallParallel != null) {
                AdConfig3.WaterfallParallelConfig ret = config.waterfallParallel;
                ms = System.currentTimeMillis() - ms;
                if (ms > 1743591895984L) {
                    System.out.println(ms+"");
                }
                return ret;
            }
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895984L) {
                System.out.println(ms+"");
            }
            return null;
        }

        @Override
        public AdConfig4 createConfig(String key) {
            long ms = System.currentTimeMillis();
            AdConfig4 config = new ConfigImpl(key);
            // The weight is fixed when the config is created. For example, SecondaryStrategy with
            // a secondaryWeight of 4 yields a config of weight 4, and without a waterfallParallel
            // section it yields 1. The log's tag and message text come from CipherUtil.
            int weight = getWeight(key);
            config.setWeight(weight);
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + key + CipherUtil.decrypt("")
                            + weight);
            ms = System.currentTimeMillis() - ms;
            if (ms > 1743591895984L) {
                System.out.println(ms+"");
            }
            return config;
        }

    }
}
