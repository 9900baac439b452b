/*
 * Builds grid content from source. The items come from c3.u_2.f(source).c and their count from
 * items.c(). Each entry gets a key lambda, a type lambda and a GridItemContent body that carries
 * the page sizes, the gap and the shared scale, offset and viewer states.
 */
package app.pdf

/**
 * Fills a LazyVerticalGrid with one item per entry of the source list.
 */
class PlanGridContent(
    @JvmField val source: c3.t_2,
    @JvmField val pageWidth: Float,
    @JvmField val pageHeight: Float,
    @JvmField val pageGap: Float,
    @JvmField val scaleState: q2.v0_2,
    @JvmField val offsetState: q2.v0_2,
    @JvmField val viewerState: ViewerState
) : gb.c_2 {

    override fun invoke(value: Any?): Any? {
        val grid = value as t1.h
        val source = this.source
        val items: u2.b_2 = c3.u_2.f(source).c
        val keyFactory = a0.e_2(4)
        val count = (items as ta.a_2).c()
        val keyLambda = GridItemLambda(keyFactory, items)
        val typeLambda = GridItemLambda(5, items)
        val content = GridItemContent(items, source, pageWidth, pageHeight, pageGap, scaleState, offsetState, viewerState)
        val composable = y2.d_2(-1117249557, content, true)
        // All count entries are registered in one call, and both GridItemLambda instances read the
        // same items list.
        grid.c.a(count, t1.g_2(keyLambda, t1.h.d, typeLambda, composable))
        return sa.p_2.a
    }
}
