/*
 * Reads a file on a cached background executor, Base64-encodes its bytes, and reports the text or
 * a failure to the callback on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64

import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.runOnMain

import java.io.File
import java.io.FileInputStream

import unnamed.UrlCallback

object TCFuncUtils {

    fun media2Base64(path: String, callback: UrlCallback) {
        executeOnCached {
            try {
                var file = FileInputStream(File(path))
                // available() sizes the buffer, and only readNumber bytes get encoded, so a short
                // read encodes just what arrived.
                var bytes = ByteArray(file.available())
                val readNumber = file.read(bytes)
                file.close()
                val base64 = Base64.encodeToString(bytes, 0, readNumber, Base64.DEFAULT)
                runOnMain {
                    callback.onSuccess(base64)
                }
            } catch (t: Exception) {
                runOnMain {
                    callback.onFailed()
                }
            }
        }
    }
}
