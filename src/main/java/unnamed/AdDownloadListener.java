package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The Pangle (CSJ) download listener of one loader's ad: the stand-in's placeholder ads download nothing. */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }
}
