package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A level of the auto strategy's chain whose loaders load one after another (AdLoadHelper). It stands on the
 * waterfall's level of that kind: the first commit's slot over the position's config (BaseAdSlot) has a parallel
 * level only (AdSourceHandler), so the config is not read here and only the loaders put into the dispatcher load.
 */
public class FallbackAdLoader extends ShowAdController {

    public FallbackAdLoader(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig);
    }
}
