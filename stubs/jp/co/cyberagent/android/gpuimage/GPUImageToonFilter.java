// Replacement for GPUImage's toon filter (jp.co.cyberagent.android.gpuimage, not served; OpenGL can't run here):
// the same cartoon look in plain code. Pixels on a strong edge (Sobel magnitude of the luminance above the
// threshold) turn black; the others have each colour channel quantized to the given number of levels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Finds edges with a Sobel operator on luminance, clamping neighbours at the borders, and blacks
 * out pixels whose gradient magnitude exceeds threshold, keeping alpha. Every other channel is
 * rounded to the nearest of quantizationLevels steps, all on the CPU.
 */
public class GPUImageToonFilter extends GPUImageFilter {
    private float threshold = 0.2f;
    private float quantizationLevels = 10f;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setQuantizationLevels(float quantizationLevels) {
        this.quantizationLevels = quantizationLevels;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        float[] lum = new float[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = (0.2125f * Color.red(c) + 0.7154f * Color.green(c) + 0.0721f * Color.blue(c)) / 255f;
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float gx = l(lum, w, h, x + 1, y - 1) + 2 * l(lum, w, h, x + 1, y) + l(lum, w, h, x + 1, y + 1)
                        - l(lum, w, h, x - 1, y - 1) - 2 * l(lum, w, h, x - 1, y) - l(lum, w, h, x - 1, y + 1);
                float gy = l(lum, w, h, x - 1, y + 1) + 2 * l(lum, w, h, x, y + 1) + l(lum, w, h, x + 1, y + 1)
                        - l(lum, w, h, x - 1, y - 1) - 2 * l(lum, w, h, x, y - 1) - l(lum, w, h, x + 1, y - 1);
                int c = px[y * w + x];
                if (Math.sqrt(gx * gx + gy * gy) > threshold) {
                    out[y * w + x] = Color.argb(Color.alpha(c), 0, 0, 0);
                } else {
                    out[y * w + x] = Color.argb(Color.alpha(c), q(Color.red(c)), q(Color.green(c)), q(Color.blue(c)));
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static float l(float[] lum, int w, int h, int x, int y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        return lum[y * w + x];
    }

    private int q(int channel) {
        return Math.round((float) Math.floor(channel / 255f * quantizationLevels + 0.5f) / quantizationLevels * 255f);
    }
}
