// Replacement for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage, not served; OpenGL can't run
// here): a filter works on the pixels of a Bitmap in plain code; this base one leaves them as they are.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** Returns a filtered copy of the bitmap. */
    public Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
