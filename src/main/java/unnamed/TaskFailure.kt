package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/** A failed task: why, and the server's message when it gave one. */
class TaskFailure(val error: TaskError, val message: String? = null)
