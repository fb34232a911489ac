package unnamed

import java.io.File

/** Progress of an ImageCompressor run. */
interface CompressCallback {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable)
}
