/*
 * A Glide bitmap transformation, marked deprecated, that crops each image to a circle and gives
 * Glide one fixed identity for it, so every instance counts as the same transform for caching and
 * comparison.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.BitmapTransformation;

import java.security.MessageDigest;

@Deprecated
public class CropCircleTransform extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";
    private static final int VERSION = 1;

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        // Delegates to Glide's circleCrop, which draws the result at outWidth by outHeight and
        // uses the pool for bitmap reuse.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the ID string feeds the disk cache key, so changing ID invalidates images already
        // cached with this transform.
        messageDigest.update(ID.getBytes(CharsetConstants.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal and share one constant hash, matching the single cache key;
        // keep equals, hashCode and ID in step.
        return o instanceof CropCircleTransform;
    }

    @Override
    public int hashCode() {
        return 1288474723;
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }
}
