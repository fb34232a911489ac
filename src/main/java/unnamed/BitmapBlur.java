/*
 * Blurs a bitmap in place with RenderScript's built-in Gaussian blur and returns the same Bitmap
 * object. The bitmap is copied into an input allocation and blurred into an output allocation of
 * the same type. The output is then copied back, and every object created is released in finally,
 * even when a step throws.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

  /**
   * 对Bitmap进行高斯模糊
   * @param sentBitmap  需要模糊的图片
   * @param radius 模糊的半径
   * @return 高斯模糊之后的图片
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, int radius) throws RSRuntimeException {
    RenderScript rs = null;
    Allocation input = null;
    Allocation output = null;
    ScriptIntrinsicBlur blur = null;
    try {
      rs = RenderScript.create(context);
      rs.setMessageHandler(new RenderScript.RSMessageHandler());
      input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      output = Allocation.createTyped(rs, input.getType());
      // U8_4 is four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
      blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
      blur.setInput(input);
      // ScriptIntrinsicBlur accepts only radii above 0 and up to 25. The int is passed unchecked,
      // so other values make setRadius throw.
      blur.setRadius(radius);
      blur.forEach(output);
      // Overwrites the caller's bitmap, so that bitmap must be mutable.
      output.copyTo(sentBitmap);
    } finally {
      if (rs != null) {
        // From API 23, releaseAllContexts tears down every RenderScript context in the process,
        // not just rs.
        if(Build.VERSION.SDK_INT >= 23){
          RenderScript.releaseAllContexts();
        }else{
          rs.destroy();
        }
      }
      if (input != null) {
        input.destroy();
      }
      if (output != null) {
        output.destroy();
      }
      if (blur != null) {
        blur.destroy();
      }
    }
    return sentBitmap;
  }
}
