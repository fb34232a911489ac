package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The SDK's image loader: the served Universal Image Loader, set up with its default configuration on first use.
 */
public final class ImageLoaderManager {
    private ImageLoaderManager() {
    }

    public static ImageLoader getInstance() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppCore.getApplication()));
        }
        return loader;
    }
}
