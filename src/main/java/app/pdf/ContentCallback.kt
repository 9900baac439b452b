/*
 * Dispatches one of six behaviours on the value it is invoked with, chosen by the mode fixed at
 * construction: launching a coroutine for an offset, filling a lazy list with page rows, placing
 * wrapped rows of placeables, placing placeables along one row, recording a derived-state read, or
 * placing horizontally scrolled text. The three untyped fields hold each mode's captured values
 * and are cast back inside invoke, so every construction must pair a mode with matching field
 * types or invoke throws ClassCastException. What number means depends on the mode.
 */
package app.pdf

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import common.ItemKeyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.Dimens

class ContentCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val number: Int,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * Selects mode 2, so rows becomes the first field and rowOffsets the third, read there as
     * per-row y positions.
     */
    constructor(rows: ArrayList<*>, measureScope: MeasureScope, number: Int, rowOffsets: ArrayList<*>) :
        this(rows, measureScope, rowOffsets, number, 2)

    /**
     * Selects mode 1, keeping the page list and both callbacks for building list items.
     */
    constructor(pages: List<*>, number: Int, callback: Function1<*, *>, callback2: Function1<*, *>) :
        this(pages, callback, callback2, number, 1)

    /**
     * Selects mode 3, storing positions third so they serve as the x offset of each placeable.
     */
    constructor(placeables: Array<Placeable?>, measurePolicy: q1.f1_2, number: Int, positions: IntArray) :
        this(placeables, measurePolicy, positions, number, 3)

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val element = first as y3.x_2
                val scope = second as CoroutineScope
                val viewModel = third as PageEditViewModel
                val it = obj as Offset
                // packed size: width in the high 32 bits, height in the low 32 bits
                val size = (element as y3.j0_2).X
                // Both halves must be positive, so an element whose packed width or height is 0
                // never starts the coroutine.
                if ((size shr 32).toInt() > 0 && (size and 0xffffffffL).toInt() > 0) {
                    scope.launch(block = SpeechStopCoroutine(viewModel, number, it, element, null, 0))
                }
            }
            1 -> {
                val pages = first as List<*>
                val callback = second as Function1<*, *>
                val callback2 = third as Function1<*, *>
                val lazyListScope = obj as LazyListScope
                val keyProvider = ItemKeyProvider(7)
                // Adds one item per page, with keys and content types derived from the same page
                // list and each row built by PageRowContent.
                lazyListScope.items(
                    pages.size,
                    ListItemKey(0, keyProvider, pages),
                    ListItemContentType(1, pages),
                    y2.d_2(802480018, PageRowContent(pages, number, callback, callback2), true)
                )
            }
            2 -> {
                val groups = first as ArrayList<*>
                val measureScope = second as MeasureScope
                val spacing = Dimens.itemSpacing
                val heights = third as ArrayList<*>
                val placementScope = obj as Placeable.PlacementScope
                // Each group is one row, and its index also picks that row's y from heights, so
                // heights needs at least one entry per group.
                for (index in 0 until groups.size) {
                    val row = groups[index] as List<*>
                    val widths = IntArray(row.size)
                    // Spacing follows every element except the last, so widths 100 and 80 with 8px
                    // spacing become 108 and 80 and no gap trails the row.
                    for (i in 0 until row.size) {
                        widths[i] = (row[i] as Placeable).width +
                            (if (i < row.lastIndex) measureScope.roundToPx(spacing) else 0)
                    }
                    val arrangement: Arrangement.Horizontal = q1.h.b
                    val positions = IntArray(row.size)
                    val layoutDirection = measureScope.layoutDirection
                    // Fits the row into number pixels and writes each element's x into positions.
                    arrangement.arrange(measureScope, number, widths, layoutDirection, positions)
                    with(placementScope) {
                        for (i in 0 until row.size) {
                            (row[i] as Placeable).place(positions[i], (heights[index] as Number).toInt())
                        }
                    }
                }
            }
            3 -> {
                val placeables = first as Array<Placeable?>
                val constraints = second as q1.f1_2
                val offsets = third as IntArray
                val placementScope = obj as Placeable.PlacementScope
                var index = 0
                for (element in placeables) {
                    val nextIndex = index + 1
                    // A null slot in the array throws here.
                    val placeable = element!!
                    val parentData = placeable.parentData as? q1.d1_2
                    val crossAxisAlignment = parentData?.c
                    // An alignment from the placeable's parent data wins; otherwise the value read
                    // from the second captured object decides, with number as the available
                    // height.
                    val y = if (crossAxisAlignment != null) {
                        crossAxisAlignment.a.a(placeable.height, number, LayoutDirection.Ltr)
                    } else {
                        constraints.b.a(placeable.height, number)
                    }
                    with(placementScope) {
                        placeable.place(offsets[index], y)
                    }
                    index = nextIndex
                }
            }
            4 -> {
                val obj2 = first as q2.e0_2
                val target = second as y2.e_2
                val count = third as f1.b0_2
                // A derived state reading itself is rejected.
                if (obj === obj2) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (obj is c3.f0_2) {
                    val level = target.a - number
                    val existing = count.d(obj)
                    // Stores the smaller of the new level and the one already recorded; a negative
                    // index from d means nothing is recorded, so Int.MAX_VALUE lets the new level
                    // win.
                    count.g(Math.min(level, if (existing >= 0) count.c[existing] else Int.MAX_VALUE), obj)
                }
            }
            else -> {
                // Reached for mode 5 and for any value outside 0 to 4.
                val scrollLayout = first as z1.z_2
                val measureScope = second as MeasureScope
                val placeable = third as Placeable
                val placementScope = obj as Placeable.PlacementScope
                val cursorOffset = scrollLayout.b
                val scrollerPosition = scrollLayout.a
                val transformedText = scrollLayout.c
                val layoutResult = scrollLayout.d.invoke() as z1.w0_2?
                val cursorRect = z1.e0_2.h(
                    placementScope,
                    cursorOffset,
                    transformedText,
                    layoutResult?.a,
                    measureScope.layoutDirection == LayoutDirection.Rtl,
                    placeable.width
                )
                // Scrolls horizontally so the cursor rectangle stays inside a viewport number
                // pixels wide.
                scrollerPosition.a(Orientation.Horizontal, cursorRect, number, placeable.width)
                with(placementScope) {
                    // The offset is negated and rounded, so a scroll of 12.6 places the content at
                    // x = -13.
                    placeable.placeRelative(Math.round(-scrollerPosition.a.g()), 0)
                }
            }
        }
    }
}
