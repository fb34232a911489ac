/*
 * Streams a URL's body to a file on OkHttp's worker thread and posts each outcome to the main
 * thread's Handler. Progress is posted after every chunk written, then either success with the
 * path or failure.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads a result (image or video) to a file; progress and the file's path reach the listener on the main thread. */
object MediaDownloader {
    private val client by lazy { OkHttpClient() }
    private val main = Handler(Looper.getMainLooper())

    fun download(url: String, filePath: String, listener: DownloadListener<String>) {
        // A URL OkHttp can't parse throws here; failure is posted and no call starts.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            main.post { listener.onFailure() }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.onFailure() }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body
                        // A non-2xx status or a missing body becomes an IOException, so it takes
                        // the catch below.
                        if (!it.isSuccessful || body == null) throw IOException(it.code.toString())
                        // contentLength is -1 when no length is sent, so total can be -1.
                        val total = body.contentLength().toInt()
                        val file = File(filePath).apply { parentFile?.mkdirs() }
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    // Copies the count so each posted lambda keeps its own value,
                                    // e.g. 8192 then 16384 for two full reads.
                                    val current = done
                                    main.post { listener.onProgress(current, total) }
                                }
                            }
                        }
                    }
                    // Posted once the streams are closed, so the file is complete when the
                    // listener gets it.
                    main.post { listener.onSuccess(filePath) }
                } catch (e: IOException) {
                    main.post { listener.onFailure() }
                }
            }
        })
    }
}
