package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** Progress of a video face-swap task: submitted, video ready, or failed. */
interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onVideoReady(videoInfo: FaceTaskVideoInfo)

    fun onError(error: TaskFailure)
}
