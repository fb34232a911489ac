// Replacement for androidx.renderscript (not served): the blur is the app's plain-code blur (unnamed.JavaBlurHelper).
package androidx.renderscript;

import unnamed.JavaBlurHelper;

public class ScriptIntrinsicBlur {
    private Allocation input;
    private float radius = 5f;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * This stub accepts any radius, unlike RenderScript, which throws outside 0 < radius ≤ 25.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void forEach(Allocation output) {
        output.bitmap = JavaBlurHelper.INSTANCE.blur(input.bitmap, Math.round(radius), false);
    }

    public void destroy() {
    }
}
