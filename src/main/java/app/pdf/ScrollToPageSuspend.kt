/*
 * Runs as a suspend block and always returns Unit: kind 0 passes the pager state and page to the
 * static g on v_2, and any other kind calls i(), then passes k(page) to u with a 0.0 offset and
 * true.
 */
package app.pdf

import v1.v_2

/**
 * Suspend block that moves [pagerState] to [page]; [kind] selects the variant.
 */
class ScrollToPageSuspend(
    val pagerState: v_2,
    val page: Int,
    val kind: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> v_2.g(pagerState, page)
            else -> {
                pagerState.i()
                val offsetFraction = 0.0
                if (!(-0.5 <= offsetFraction) || !(offsetFraction <= 0.5)) {
                    p1.a_2.a("pageOffsetFraction 0.0 is not within the range -0.5 to 0.5")
                }
                pagerState.u(0.0f, pagerState.k(page), true)
            }
        }
        return Unit
    }
}
