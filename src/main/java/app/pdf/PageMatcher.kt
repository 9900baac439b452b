/*
 * Serves either as a bookmark predicate in mode 0 or, in any other mode, as an action that calls
 * the scope once per page starting at pageIndex.
 */
package app.pdf

import app.data.PageBookmark

class PageMatcher private constructor(
    val mode: Int,
    val pageIndex: Int,
) : (Any?) -> Any? {

    constructor(pageIndex: Int) : this(0, pageIndex)

    /**
     * The state argument is not stored and only sets mode to 1.
     */
    constructor(state: s1.t_2, pageIndex: Int) : this(1, pageIndex)

    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> return (p1 as PageBookmark).page == pageIndex

            else -> {
                val scope = p1 as u1.k0_2
                val snapshot = c3.u_2.e()
                val observer = snapshot?.e()
                c3.u_2.k(snapshot, c3.u_2.h(snapshot), observer)
                // -1이면 기본값 2를 쓴다
                val count = if (scope.a == -1) 2 else scope.a
                // For example, pageIndex 5 with scope.a equal to -1 calls a(5) and then a(6).
                for (i in 0 until count) scope.a(pageIndex + i)
            }
        }
        return Unit
    }
}
