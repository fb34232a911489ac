package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/** Result of an age-change task. */
interface TaskListener {
    fun onError(e: TaskError)

    fun onSuccess(result: AgeChangeTaskBean)
}
