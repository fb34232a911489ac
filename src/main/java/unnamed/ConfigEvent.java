package unnamed;

/** What AdCacheRegistry tells its listeners when a position's high-eCPM load is done: the ad's config, the kind of event and the position type. */
public class ConfigEvent {

    public final AdConfig3 config;
    public final int type;
    public final int positionType;

    public ConfigEvent(AdConfig3 config, int type, int positionType) {
        this.config = config;
        this.type = type;
        this.positionType = positionType;
    }
}
