/*
 * Glide transformation that runs the GPUImage toon filter with a threshold and a number of
 * quantization levels. The constructor stores both values and pushes them into the filter. equals,
 * hashCode and updateDiskCacheKey are all derived from the same two values, so Glide treats
 * transforms with equal settings as the same cached result.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

/**
 * Apply Toon effect to the image.
 */
public class ToonFilterTransform extends GPUFilterTransformation {

    private static final int VERSION = 1;
    /**
     * The VERSION number is part of the disk cache key, so changing it makes earlier cached
     * outputs stop matching.
     */
    private static final String TRANSFORM_ID =
        "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation." + VERSION;

    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransform() {
        // Defaults to a threshold of 0.2 and 10 quantization levels.
        this(0.2f, 10f);
    }

    public ToonFilterTransform(final float threshold, final float quantizationLevels) {
        super(new GPUImageToonFilter());

        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;

        // The filter is fetched back from the superclass so that the parameters are applied to the
        // instance the transformation actually uses.
        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(threshold);
        filter.setQuantizationLevels(quantizationLevels);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof ToonFilterTransform) {
            ToonFilterTransform transform = (ToonFilterTransform) o;
            return
                transform.threshold == threshold &&
                transform.quantizationLevels == quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With the defaults, 0.2 * 1000 gives 200 and 10 * 10 gives 100, so the hash is 1209810327
        // + 300 = 1209810627.
        return 1209810327 +
            (int) (threshold * 1000) +
            (int) (quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold=" + threshold +
            ",quantizationLevels=" + quantizationLevels + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // The two floats are appended as text, so the defaults give the id followed by "0.2" and
        // "10.0", that is "...ToonFilterTransformation.10.210.0", encoded with Glide's
        // Key.CHARSET.
        messageDigest.update(
            (TRANSFORM_ID + threshold + quantizationLevels).getBytes(Key.CHARSET));
    }
}
