/*
 * Glide bitmap transformation that center-crops an image into a square whose side is the larger
 * requested dimension. The equality checks and the disk cache key both depend on that side length.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.BitmapTransformation;

import java.security.MessageDigest;

public class CropSquareTransformation extends BitmapTransformation {

    private static final int VERSION = 1;

    private static final String ID =
            "jp.wasabeef.glide.transformations.CropSquareTransformation." + VERSION;

    /**
     * Side length, zero until transform first runs; equals, hashCode and the disk cache key all
     * read it.
     */
    private int size;

    @Override
    public boolean equals(Object o) {
        return o instanceof CropSquareTransformation && ((CropSquareTransformation) o).size == size;
    }

    @Override
    public int hashCode() {
        return -789843280 + 10 * size;
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + size + ")";
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a 300 by 500 target, size becomes 500 and the output is a 500 by 500 bitmap.
        size = Math.max(outWidth, outHeight);
        return TransformationUtils.centerCrop(pool, toTransform, size, size);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the fixed ID followed by the current size, encoded as UTF-8.
        messageDigest.update((ID + size).getBytes(CharsetConstants.UTF_8));
    }

}
