package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告插槽。
 */
public abstract class BaseAdSlot extends AbstractAdCache {

    public PositionConfigBean positionConfig;
    public ClientConfig clientConfig;
    public final String tag = StringCipher.decode("") + positionId;

    public BaseAdSlot(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig, bean);
        String key = sourceKey = StringCipher.decode("");
        this.clientConfig = clientConfig;
        cacheHelper.setSourceKey(key);
        dispatcher = new AdSlotLoader(this, bean, clientConfig, getLoadCallback());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setTimeout(long timeout) {
        loadTimer.setTimeout(timeout);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean canLoad() {
        return positionConfig == null || positionConfig.isEmpty();
    }

    public void setConfig(PositionConfigBean bean) {
        positionConfig = bean;
        dispatcher.updateConfig(bean);
    }
}
