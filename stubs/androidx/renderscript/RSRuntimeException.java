// Replacement for androidx.renderscript (not served): the exception RenderScript work throws.
package androidx.renderscript;

public class RSRuntimeException extends android.renderscript.RSRuntimeException {
    public RSRuntimeException(String message) {
        super(message);
    }
}
