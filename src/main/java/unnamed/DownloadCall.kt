package unnamed

/** One file download started by [DownloadManagerProvider]: its address and the file it writes. */
class DownloadCall(val url: String, val savePath: String) {

    /** A download's events, on the main thread: started, bytes written so far of the total (-1 unknown), done, failed. */
    interface Listener {
        fun onStart(call: DownloadCall?, current: Int, progress: Int)
        fun onUpdate(call: DownloadCall?, current: Int, total: Int)
        fun onDownloading(call: DownloadCall?, current: Int, total: Int)
        fun onCompleted(call: DownloadCall?)
        fun onFailed(call: DownloadCall?, t: Throwable?)
        fun onCancel(call: DownloadCall?)
    }
}
