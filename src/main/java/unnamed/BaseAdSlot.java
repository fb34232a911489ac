/*
 * Ad slot that holds its position and client configs and passes them to an AdSlotLoader dispatcher
 * built in the constructor. setConfig updates the field and the dispatcher together, so the two
 * stay in step.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告插槽。
 */
public abstract class BaseAdSlot extends AbstractAdCache {

    public PositionConfigBean positionConfig;
    public ClientConfig clientConfig;
    /**
     * Field initializers run after the super constructor, so unitId is read as that constructor
     * left it. Later changes to unitId do not change the tag.
     */
    public final String tag = StringCipher.decode("") + unitId;

    public BaseAdSlot(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig, bean);
        // The same decoded value becomes both sourceKey and the cache helper's scene ID.
        String key = sourceKey = StringCipher.decode("");
        this.clientConfig = clientConfig;
        positionConfig = bean;
        cacheHelper.setSceneId(key);
        // useLocal is read once here, after the super constructor has run.
        dispatcher = new AdSlotLoader(this, bean, clientConfig, useLocal);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setTimeout(long timeout) {
        setStartTime(timeout);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean canLoad() {
        // True only when there is no config or it is empty.
        return positionConfig == null || positionConfig.isEmpty();
    }

    public void setConfig(PositionConfigBean bean) {
        positionConfig = bean;
        dispatcher.setPositionConfig(bean);
    }
}
