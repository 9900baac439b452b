package app.camera

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block that PdfTaskCoroutine.kt's merge hands to withContext: it runs [task] there. */
class BackgroundCall(
    val task: () -> Any?,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = task()
}
