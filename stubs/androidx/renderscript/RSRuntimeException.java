// Replacement for androidx.renderscript (not served): the exception RenderScript work throws (the plain-code
// blur here never throws it).
package androidx.renderscript;

public class RSRuntimeException extends RuntimeException {
}
