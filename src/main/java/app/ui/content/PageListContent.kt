/*
 * Holds two unrelated lambda bodies in one class, picked by the theme value that each secondary
 * constructor fixes. The untyped fields hold different values for each theme, and invoke casts
 * them back. Theme 0 draws a checkbox on a DrawScope: a filled rounded box with an optional
 * border, then a check mark that can flatten into a bar and is drawn up to a fraction of its
 * length. Any other theme fills a LazyListScope, with a placeholder when there are no pages and
 * one item per page otherwise.
 */
package app.ui.content

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.util.lerp
import app.navigation.Navigator
import app.pages.PageController
import app.ui.common.EmptyListItem
import app.ui.common.IndexedKey
import app.ui.pages.IndexedContentType
import app.ui.pages.PageItem
import app.util.KeySelector
import app.util.TaskScope
import java.util.ArrayList
import kotlin.math.max

/**
 * The primary constructor is private, so theme and fields always come from a secondary
 * constructor. A receiver of the other branch's kind fails its cast.
 */
@Suppress("UNCHECKED_CAST")
class PageListContent private constructor(
    val theme: Int,
    val pages: Any?,
    val selectedIndex: State<*>,
    val onBack: Any?,
    val onDownload: Any?,
    val pagerState: Any?,
    val ownerDensity: Any?,
    val canGoBack: Any?,
    val descendant: Any?,
) : (Any?) -> Unit {

    constructor(
        canGoBack: Navigator,
        onBack: (Any?) -> Unit,
        ownerDensity: (Any?) -> Unit,
        pages: ArrayList<Any?>,
        pagerState: PageController,
        selectedIndex: MutableState<*>,
        descendant: MutableState<*>,
        onDownload: TaskScope,
    ) : this(1, pages, selectedIndex, onBack, onDownload, pagerState, ownerDensity, canGoBack, descendant)

    /**
     * Theme 0 stores States, so every draw reads the current colors, fraction and gravitation.
     * ownerDensity holds the outline stroke and canGoBack holds the check stroke.
     */
    constructor(
        pages: State<Color>,
        selectedIndex: State<Color>,
        ownerDensity: Stroke,
        onBack: State<Color>,
        onDownload: State<Float>,
        pagerState: State<Float>,
        canGoBack: Stroke,
        descendant: CheckPathCache,
    ) : this(0, pages, selectedIndex, onBack, onDownload, pagerState, ownerDensity, canGoBack, descendant)

    override fun invoke(receiver: Any?) {
        when (theme) {
            0 -> {
                val boxColorState = pages as State<Color>
                val outlineStroke = ownerDensity as Stroke
                val checkColorState = onBack as State<Color>
                val checkFractionState = onDownload as State<Float>
                val gravitationState = pagerState as State<Float>
                val checkStroke = canGoBack as Stroke
                val cache = descendant as CheckPathCache
                val drawScope = receiver as DrawScope

                // Box and border
                val boxColor = boxColorState.value
                val borderColor = (selectedIndex as State<Color>).value
                val radius = with(drawScope) { CheckboxDimensions.RadiusSize.toPx() }
                val strokeWidth = outlineStroke.width
                val halfStrokeWidth = strokeWidth / 2.0f
                // Only the width is read, so the box is drawn as a square.
                val checkboxSize = drawScope.size.width
                if (boxColor == borderColor) {
                    drawScope.drawRoundRect(
                        color = boxColor,
                        size = Size(checkboxSize, checkboxSize),
                        cornerRadius = CornerRadius(radius),
                        style = Fill,
                    )
                } else {
                    // The fill is inset by a full stroke width and the border is stroked half a
                    // stroke in, so the border's outer edge meets the box edge. For a 20 px box
                    // with a 2 px stroke and 2 px radius, the fill is 16 px at (2, 2) with radius
                    // 0 and the border is 18 px at (1, 1) with radius 1.
                    val innerSize = checkboxSize - 2 * strokeWidth
                    drawScope.drawRoundRect(
                        color = boxColor,
                        topLeft = Offset(strokeWidth, strokeWidth),
                        size = Size(innerSize, innerSize),
                        cornerRadius = CornerRadius(max(0.0f, radius - strokeWidth)),
                        style = Fill,
                    )
                    val borderSize = checkboxSize - strokeWidth
                    drawScope.drawRoundRect(
                        color = borderColor,
                        topLeft = Offset(halfStrokeWidth, halfStrokeWidth),
                        size = Size(borderSize, borderSize),
                        cornerRadius = CornerRadius(radius - halfStrokeWidth),
                        style = outlineStroke,
                    )
                }

                // Check mark, drawn up to the current fraction of its length
                val checkColor = checkColorState.value
                val checkFraction = checkFractionState.value
                val gravitation = gravitationState.value
                val width = drawScope.size.width
                // Gravitation 0 gives the points (0.2, 0.5), (0.4, 0.7) and (0.8, 0.3) in widths,
                // which form a check mark. Gravitation 1 puts all three on y 0.5 with the middle
                // at x 0.5, which forms a flat bar.
                val crossX = lerp(0.4f, 0.5f, gravitation)
                val crossY = lerp(0.7f, 0.5f, gravitation)
                val leftY = lerp(0.5f, 0.5f, gravitation)
                val rightY = lerp(0.3f, 0.5f, gravitation)
                // The cached paths are reset before reuse so earlier draws leave no points behind.
                cache.checkPath.reset()
                val checkPath = cache.checkPath
                checkPath.moveTo(0.2f * width, leftY * width)
                checkPath.lineTo(crossX * width, crossY * width)
                checkPath.lineTo(0.8f * width, width * rightY)
                val pathMeasure = cache.pathMeasure
                pathMeasure.setPath(checkPath, false)
                val pathToDraw = cache.pathToDraw
                pathToDraw.reset()
                // Only the first checkFraction of the path length is drawn. At width 20 and
                // gravitation 0 the legs are about 5.66 and 11.31 px, so 0.5 draws the first leg
                // and about 2.83 px of the second.
                pathMeasure.getSegment(0.0f, pathMeasure.length * checkFraction, pathToDraw)
                drawScope.drawPath(cache.pathToDraw, checkColor, style = checkStroke)
            }

            else -> {
                val pageList = pages as ArrayList<Any?>
                val selectedState = selectedIndex as MutableState<*>
                val onItemBack = onBack as (Any?) -> Unit
                val taskScope = onDownload as TaskScope
                val pageController = pagerState as PageController
                val onItemAction = ownerDensity as (Any?) -> Unit
                val navigator = canGoBack as Navigator
                val descendantState = descendant as MutableState<*>
                val scope = receiver as LazyListScope

                // An empty list gets one unkeyed placeholder item. The items call below then has
                // count 0, so nothing else is added.
                if (pageList.isEmpty()) {
                    scope.item(
                        key = null,
                        contentType = null,
                        content = composableLambdaInstance(226627444, true, EmptyListItem(2, selectedState)),
                    )
                }

                val keySelector = KeySelector(4)
                // The size is read once, so the item count holds until this block runs again.
                val pagesCount = pageList.size
                val itemKey = IndexedKey(5, keySelector, pageList)
                val itemContentType = IndexedContentType(0, pageList)
                val pageItem = PageItem(
                    navigator,
                    onItemBack,
                    onItemAction,
                    pageList,
                    pageController,
                    selectedState,
                    descendantState,
                    taskScope,
                )
                // Keys and content types come from each index into pageList. PageItem composes
                // every entry with the shared states, callbacks, controller and navigator.
                scope.items(
                    count = pagesCount,
                    key = itemKey,
                    contentType = itemContentType,
                    itemContent = composableLambdaInstance(802480018, true, pageItem),
                )
            }
        }
    }
}
