// Replacement for androidx.renderscript (not served): the one element kind BitmapBlur asks for (RGBA, 8 bits each).
package androidx.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
