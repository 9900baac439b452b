package app.camera

import android.os.Handler
import app.os.AppHandler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

// Kind 0 rejects commands the handler refuses to post; kind 1 ignores the result of post.
class HandlerExecutor private constructor(val kind: Int, val handler: Handler) : Executor {
    constructor(handler: Handler) : this(0, handler)
    /**
     * No check is made on post, so a refused command is dropped without notice.
     */
    constructor(handler: AppHandler) : this(1, handler)

    override fun execute(command: Runnable) {
        when (kind) {
            // Handler.post returns false when the looper is quitting. Throwing here tells the
            // caller the command will never run.
            0 -> if (!handler.post(command)) {
                throw RejectedExecutionException("$handler is shutting down")
            }
            else -> handler.post(command)
        }
    }
}
