// Replacement for androidx.renderscript (not served): an allocation is a mutable ARGB bitmap.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    public static final int USAGE_SCRIPT = 1;

    public enum MipmapControl { MIPMAP_NONE }

    Bitmap bitmap;

    private Allocation(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        return new Allocation(b.copy(Bitmap.Config.ARGB_8888, true));
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(Bitmap.createBitmap(type.width, type.height, Bitmap.Config.ARGB_8888));
    }

    public Type getType() {
        return new Type(bitmap.getWidth(), bitmap.getHeight());
    }

    public void copyTo(Bitmap b) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        b.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * This destroy frees nothing, unlike RenderScript's, which releases the allocation's memory.
     */
    public void destroy() {
    }
}
