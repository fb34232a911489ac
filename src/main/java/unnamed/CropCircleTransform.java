package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

@Deprecated
public class CropCircleTransform extends iq3 {

    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";
    private static final int VERSION = 1;

    @Override
    public Bitmap 嚫垜渆嚫渆嚫渆垜(@NonNull Context context, @NonNull u56abu579cu66d3u66d3u66d3u66d3 pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        return y.垜垜曓曓(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CharsetConstants.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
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
