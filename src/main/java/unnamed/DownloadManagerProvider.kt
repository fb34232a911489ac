/*
 * Task collects a URL, a save path and a DownloadCall.Listener. start() then forwards
 * MediaDownloader's progress, success and failure to that listener.
 */
package unnamed

import java.io.IOException

/** Downloads a URL to a file (`getDownloadManager().url(u).savePath(p).listener(l).start()`), handed on to [MediaDownloader]. */
object DownloadManagerProvider {

    /**
     * Returns a new Task on each call, so no two callers share builder state.
     */
    fun getDownloadManager(): Task = Task()

    class Task {
        private var url = ""
        private var savePath = ""
        private var listener: DownloadCall.Listener? = null

        fun url(url: String) = apply { this.url = url }

        fun savePath(savePath: String) = apply { this.savePath = savePath }

        fun listener(listener: DownloadCall.Listener) = apply { this.listener = listener }

        fun start(): DownloadCall {
            val call = DownloadCall(url, savePath)
            // onStart fires synchronously, with 0 and 0, before the download is handed off.
            listener?.onStart(call, 0, 0)
            MediaDownloader.download(url, savePath, object : DownloadListener<String> {
                override fun onProgress(current: Int, total: Int) {
                    // Progress reaches the listener only through onDownloading. onUpdate and
                    // onCancel are never called here.
                    listener?.onDownloading(call, current, total)
                }

                override fun onSuccess(result: String) {
                    listener?.onCompleted(call)
                }

                override fun onFailure() {
                    // MediaDownloader gives no cause, so the failure is an IOException whose
                    // message is the URL.
                    listener?.onFailed(call, IOException(url))
                }
            })
            return call
        }
    }
}
