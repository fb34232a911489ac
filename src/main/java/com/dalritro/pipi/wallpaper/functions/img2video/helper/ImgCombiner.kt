/*
 * Combines two photos on the IO dispatcher. If either file cannot be decoded, it throws
 * IllegalArgumentException before anything is drawn.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Puts two photos side by side, each scaled to the taller one's height, into one JPEG in the cache folder. */
object ImgCombiner {

    suspend fun combine(context: Context, firstPath: String, secondPath: String): File = withContext(Dispatchers.IO) {
        val first = BitmapFactory.decodeFile(firstPath) ?: throw IllegalArgumentException("cannot read $firstPath")
        val second = BitmapFactory.decodeFile(secondPath) ?: throw IllegalArgumentException("cannot read $secondPath")
        // Each photo is scaled to the taller height, keeping its aspect ratio. For example,
        // 1000×800 and 600×1200 give a height of 1200, w1 = 1000·1200/800 = 1500 and w2 = 600, so
        // the result is 2100×1200. The integer division rounds the widths down.
        val height = maxOf(first.height, second.height)
        val w1 = first.width * height / first.height
        val w2 = second.width * height / second.height
        val out = Bitmap.createBitmap(w1 + w2, height, Bitmap.Config.ARGB_8888)
        Canvas(out).apply {
            // JPEG has no alpha channel, so the white fill is what shows wherever a source photo
            // is transparent.
            drawColor(Color.WHITE)
            drawBitmap(first, null, Rect(0, 0, w1, height), null)
            drawBitmap(second, null, Rect(w1, 0, w1 + w2, height), null)
        }
        // The timestamp in the name keeps each result from overwriting an earlier one.
        val file = File(context.cacheDir, "i2v_combined_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { out.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    }
}
