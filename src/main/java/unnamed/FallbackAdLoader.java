package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A level of the auto strategy's chain whose loaders load one after another (AdLoadHelper): a slot over the position's config, which it is handed. */
public class FallbackAdLoader extends BaseAdSlot {

    public FallbackAdLoader(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig, bean);
        setConfig(bean);
    }

    /** The loader at its head is ready to show, else a level above it has one. */
    @Override
    public boolean isAvailable() {
        AdLoader loader = pickLoader();
        return loader != null ? loader.isReady() : parent != null && parent.isAvailable();
    }
}
