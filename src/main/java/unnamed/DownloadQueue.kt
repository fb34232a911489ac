/*
 * Runs download tasks one at a time. enqueue pushes a task to the front of a shared list, and
 * processQueue takes from the front, so the newest task runs next. Each download's completion,
 * failure or cancel callback calls processQueue again, which forms a serial chain that clears the
 * running flag once the list is empty. Keys built from the save path and URL stop the same task
 * from starting twice.
 */
package unnamed

import android.text.TextUtils
import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import java.util.Collections
import java.util.LinkedList

/**
 * 轻量级下载队列
 */
class DownloadQueue  {

    /**
     * True from when a task is taken until processQueue finds the list empty. enqueue only starts
     * the chain while it is false.
     */
    private var running = false
    // 等待执行的任务
    private val tasks = Collections.synchronizedList(arrayListOf<DownloadTask>())
    // 已添加到队列的任务
    private val taskKeys = LinkedList<String>()

    private fun buildTaskKey(task: DownloadTask): String {
        return task.savePath + "_" + task.url
    }

    private fun pollTask(): DownloadTask? {
        return if (tasks.size > 0) tasks.removeAt(0) else null
    }

    // 开始队列下载
    private fun processQueue() {
        val task = pollTask() ?: run {
            running = false
            return
        }

        running = true

        // 开始下载
        val taskKey = buildTaskKey(task)
        val url = task.url
        // A duplicate key or an empty URL is logged and skipped by recursing straight to the next
        // task.
        if (taskKeys.contains(taskKey) || TextUtils.isEmpty(url)) {
            logMessage(e33.曓嚫曓嚫曓("") + task.savePath)
            processQueue()
            return
        }
        // Keys of completed tasks stay here until clear() is called, so re-enqueuing a finished
        // task is skipped. Failed and cancelled tasks drop their key.
        taskKeys.add(taskKey)

        val savePath = task.savePath

        // 检查文件是否存在，如果存在则跳过下载
        if (task.isReuse) {
            // With isReuse set, an existing file at the save path ends this task without
            // downloading.
            val file = File(savePath)
            if (file.exists()) {
                logMessage(e33.曓嚫曓嚫曓("") + task.savePath)
                processQueue()
                return
            }
        }

        DownloadManagerProvider.getDownloadManager()
            .url(url)
            .savePath(savePath)
            .listener(object : DownloadCall.Listener {
                override fun onStart(call: DownloadCall?, current: Int, progress: Int) {
                    logMessage(e33.曓嚫曓嚫曓(""))
                }

                override fun onFailed(call: DownloadCall?, t: Throwable?) {
                    logMessage(e33.曓嚫曓嚫曓("") + url)
                    taskKeys.remove(taskKey)
                    processQueue()
                }

                override fun onDownloading(call: DownloadCall?, current: Int, total: Int) {
                    logMessage("${e33.曓嚫曓嚫曓("")}$url${e33.曓嚫曓嚫曓("")}$current/${total}")

                }

                override fun onUpdate(
                    call: DownloadCall?,
                    current: Int,
                    total: Int
                ) {
                }

                override fun onCancel(call: DownloadCall?) {
                    taskKeys.remove(taskKey)
                    processQueue()
                }

                override fun onCompleted(call: DownloadCall?) {
                    logMessage("${e33.曓嚫曓嚫曓("")}$url)")
                    processQueue()
                }

            })
            .start()
    }

    private fun logMessage(msg: String) {
        Tag.logWithTag(msg, e33.曓嚫曓嚫曓(""))
    }

    /**
     * 清空所有下载任务
     */
    fun clear() {
        tasks.clear()
        taskKeys.clear()
    }

    /**
     * 添加下载任务到队列
     */
    fun enqueue(downloadTask: DownloadTask) {
        tasks.add(0, downloadTask)
        // 如果没有执行中的下载任务，则开始下载
        if (!running) {
            processQueue()
        }
    }
}
