package unnamed;

/**
 * One ad network as its source initializer registers it (AdHandlerManager.registerConfig): the network's key and
 * app credentials, the SDK version its adapter targets, and the classes that make its loaders.
 */
public class AdConfigEntry {
    public String key;
    public String appId;
    public String appKey;
    public int version;
    public int code;
    public String name;
    public String configValue;
    public Class<? extends AdLoaderFactory> factoryClass;
    public Class<? extends AdService> serviceClass;
}
