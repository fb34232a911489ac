// Replacement for androidx.renderscript (not served): only what BitmapBlur calls; the blur is done in plain code.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    public static class RSMessageHandler implements Runnable {
        public void run() {
        }
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public static void releaseAllContexts() {
    }

    public void setMessageHandler(RSMessageHandler handler) {
    }

    public void destroy() {
    }
}
