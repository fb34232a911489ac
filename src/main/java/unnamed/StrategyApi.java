package unnamed;

/** Makes the parallel-load config of one source type (ConfigSelector's strategies). */
public interface StrategyApi {

    AdConfig4 createConfig(String key);

    int getWeight(String strategyId);
}
