/*
 * Box-blurs a bitmap in plain code: first the rows, then the columns. Each pixel becomes the
 * per-channel ARGB mean of its neighbors within radius.
 */
package unnamed

import android.graphics.Bitmap

/**
 * 纯代码模糊：水平、竖直各做一遍半径为 radius 的均值模糊
 */
object JavaBlurHelper {
    fun blur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        val bitmap = if (canReuseInBitmap && sentBitmap.isMutable) sentBitmap
        else sentBitmap.copy(sentBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val line = IntArray(maxOf(w, h))
        for (y in 0 until h) pass(pixels, y * w, 1, w, radius, line)
        for (x in 0 until w) pass(pixels, x, w, h, radius, line)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    private fun pass(pixels: IntArray, start: Int, step: Int, count: Int, radius: Int, line: IntArray) {
        // The line is copied first so each average reads original values, not ones this pass has
        // already written.
        for (i in 0 until count) line[i] = pixels[start + i * step]
        for (i in 0 until count) {
            var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
            // The window is clipped at the line's ends, so n shrinks there: with radius 2, index 0
            // averages indices 0 to 2, giving n = 3.
            for (k in maxOf(0, i - radius)..minOf(count - 1, i + radius)) {
                val c = line[k]
                a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
            }
            pixels[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
    }
}
