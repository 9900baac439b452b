/*
 * Shows a document's pages in one of two layouts: a vertical list, or a horizontal pager with
 * zoom. In the list, the first visible item is reported to the view model as the current page. In
 * the pager, zoom and pan are state passed in by the caller and shared by all pages, but only the
 * current page applies them and takes the gestures. Each page is a PageView, which draws the page
 * image through PageImage with the annotation overlay on top. Tap and long-press points are turned
 * into fractions of the page size (0..1), the same units that hits and AnnotationOverlay use.
 */
package app.pdf

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.data.Annot
import app.data.AnnotationType
import kotlin.math.roundToInt

/**
 * The document's pages, side by side in a pager or one under another in a list (stands for
 * renderPageViewport, clampPanOffset, renderSignatureOverlay and appearanceColorFilter in
 * FormComposables.kt). In the pager a page zooms with a pinch or a double tap and pans within its
 * zoom. A long press offers a note or a signature at that point; a tap on an annotation reports it.
 */
@Composable
fun DocumentPages(
    vm: DocViewModel,
    listState: LazyListState,
    pagerState: PagerState,
    continuous: Boolean,
    zoom: MutableFloatState,
    pan: MutableState<Offset>,
    isPro: Boolean,
    onShowPro: () -> Unit,
    onAddNote: (Int, Offset) -> Unit,
    onPlaceSignature: (Int, Offset) -> Unit,
    onAnnotationTap: (Annot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Signature placement is gated in one place for both layouts: without isPro, the menu item
    // opens the Pro prompt instead.
    val onSignature: (Int, Offset) -> Unit = { page, position ->
        if (isPro) onPlaceSignature(page, position) else onShowPro()
    }
    // The list has no zoom or pan, and its pages get no double-tap action.
    if (continuous) {
        // In the list the first visible page is the current one.
        LaunchedEffect(listState) {
            // snapshotFlow emits each time the first visible index changes; the effect is keyed on
            // listState, so a new state object restarts the collection.
            snapshotFlow { listState.firstVisibleItemIndex }.collect { vm.onPageChanged(it) }
        }
        LazyColumn(
            modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(vm.pageCount) { page ->
                PageView(vm, page, onAddNote, onSignature, onAnnotationTap, null, Modifier.fillMaxWidth())
            }
        }
        // Returning here keeps the pager from also being composed.
        return
    }
    // Swiping is turned off while zoomed, so one-finger drags pan the page instead of turning it.
    HorizontalPager(pagerState, modifier.fillMaxSize(), userScrollEnabled = zoom.floatValue <= 1f) { page ->
        val current = page == pagerState.currentPage
        Box(
            Modifier.fillMaxSize().clipToBounds().padding(12.dp)
                .pointerInput(current) {
                    // The input block is keyed on current, so it restarts when a page becomes
                    // current; other pages install no zoom handler.
                    if (!current) return@pointerInput
                    // Two fingers zoom; once zoomed, one finger pans. Unzoomed single-finger drags
                    // are left to the pager.
                    awaitEachGesture {
                        // requireUnconsumed = false lets a gesture start even when the down has
                        // already been consumed.
                        awaitFirstDown(requireUnconsumed = false)
                        do {
                            val event = awaitPointerEvent()
                            // A pinch is handled when two fingers are down, and any drag is
                            // handled once zoomed. At zoom 1 with one finger nothing is consumed,
                            // so the pager scrolls.
                            if (event.changes.count { it.pressed } >= 2 || zoom.floatValue > 1f) {
                                // The zoom is multiplied by the pinch ratio and kept within 1..5.
                                // For example, 2 × 1.5 gives 3, while 4 × 1.5 gives 6, which is
                                // clamped to 5.
                                zoom.floatValue = (zoom.floatValue * event.calculateZoom()).coerceIn(1f, 5f)
                                // The pan is clamped against the new zoom, so zooming out pulls an
                                // existing pan back inside the smaller bounds.
                                pan.value = clampPan(zoom.floatValue, pan.value + event.calculatePan(), size)
                                // Consuming the changes keeps the pager and the tap detector from
                                // also acting on them.
                                event.changes.forEach { it.consume() }
                            }
                        } while (event.changes.any { it.pressed })
                    }
                },
            contentAlignment = Alignment.TopCenter,
        ) {
            // A double tap toggles between 1 and 2.5 and recentres the page.
            val onDoubleTap = {
                zoom.floatValue = if (zoom.floatValue > 1f) 1f else 2.5f
                pan.value = Offset.Zero
            }
            PageView(
                vm, page, onAddNote, onSignature, onAnnotationTap, onDoubleTap,
                Modifier.fillMaxWidth().graphicsLayer {
                    // Zoom and pan are shared, so only the current page is transformed; neighbours
                    // slide in unscaled.
                    if (current) {
                        scaleX = zoom.floatValue
                        scaleY = zoom.floatValue
                        translationX = pan.value.x
                        translationY = pan.value.y
                    }
                },
            )
        }
    }
}

/** Keeps a pan within half of the overflow that [scale] makes on each axis of [size]. */
fun clampPan(scale: Float, offset: Offset, size: IntSize): Offset {
    // The layer scales about its centre, so each side overflows by half the extra size. Width 1000
    // at scale 2.5 gives a limit of ±750; at scale 1 the limit is 0. The floor of 0 keeps coerceIn
    // from getting a minimum above its maximum, which would throw.
    val maxX = (size.width * (scale - 1f) / 2f).coerceAtLeast(0f)
    val maxY = (size.height * (scale - 1f) / 2f).coerceAtLeast(0f)
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

/** The colour filter that tints a page for [theme]: none, sepia, or inverted against light grey. */
fun themeFilter(theme: ReaderTheme): ColorFilter? = when (theme) {
    // Null leaves the page image untinted.
    ReaderTheme.NORMAL -> null
    // This is a 4×5 row-major matrix: each colour channel becomes a weighted sum of red, green and
    // blue, and the last row passes alpha through.
    ReaderTheme.SEPIA -> ColorFilter.colorMatrix(
        ColorMatrix(
            floatArrayOf(
                0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f,
                0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f,
            )
        )
    )
    // Each colour channel becomes 244 minus itself, clamped. White (255) turns black, and black
    // (0) turns light grey (244).
    ReaderTheme.NIGHT -> ColorFilter.colorMatrix(
        ColorMatrix(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 244f, 0f, -1f, 0f, 0f, 244f,
                0f, 0f, -1f, 0f, 244f, 0f, 0f, 0f, 1f, 0f,
            )
        )
    )
}

/** A page's image at the page's own shape, tinted for the reader theme, with [content] over it. */
@Composable
fun PageImage(vm: DocViewModel, page: Int, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // Reading renderVersion here, and using it as a key below, reloads both the ratio and the
    // bitmap whenever it changes.
    val version = vm.renderVersion.intValue
    // The ratio is height over width, with 1.414 until the real value loads. A page 1000 wide at
    // 1.414 is 1414 tall.
    val ratio by produceState(1.414f, page, version) { value = vm.pageAspectRatio(page) }
    // The bitmap stays null until the load finishes.
    val bitmap by produceState<Bitmap?>(null, page, version) { value = PageLoadRoutine(vm, page, 0)(this) as Bitmap? }
    // The white background fills the page's box while the image loads.
    Box(modifier.aspectRatio(1f / ratio).background(Color.White), contentAlignment = Alignment.Center) {
        val image = bitmap
        if (image != null) {
            Image(
                image.asImageBitmap(), "Page ${page + 1}", Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds, colorFilter = themeFilter(vm.renderSettings),
            )
        } else {
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.5.dp)
        }
        // content comes after the image, so the annotations draw on top of it.
        content()
    }
}

/** One page of the viewer: its image, the annotations over it and the long-press menu. */
@Composable
private fun PageView(
    vm: DocViewModel,
    page: Int,
    onAddNote: (Int, Offset) -> Unit,
    onPlaceSignature: (Int, Offset) -> Unit,
    onAnnotationTap: (Annot) -> Unit,
    onDoubleTap: (() -> Unit)?,
    modifier: Modifier,
) {
    // The long-press point in pixels, while its menu is open.
    var menuAt by remember { mutableStateOf<Offset?>(null) }
    // The page size is recorded from the input block for converting the menu point; it stays zero
    // until that block first runs.
    var pageSize by remember { mutableStateOf(IntSize.Zero) }
    // The annotations are a key of pointerInput below, so the tap handler restarts with the
    // current list.
    val annotations = vm.annotationsOnPage(page)
    PageImage(
        vm, page,
        modifier.pointerInput(page, annotations, onDoubleTap) {
            pageSize = size
            // With onDoubleTap null, as in the list, taps are reported without waiting to see
            // whether a second tap follows. On a tap, lastOrNull picks the annotation drawn last,
            // which is the one on top.
            detectTapGestures(
                onDoubleTap = onDoubleTap?.let { action -> { _ -> action() } },
                onLongPress = { menuAt = it },
                onTap = { at ->
                    val x = at.x / size.width
                    val y = at.y / size.height
                    annotations.lastOrNull { hits(it, x, y) }?.let(onAnnotationTap)
                },
            )
        },
    ) {
        // The overlay fills the same box as the image, so fractional coordinates map onto the
        // page.
        AnnotationOverlay(annotations, Modifier.fillMaxSize())
        val at = menuAt
        if (at != null) {
            // The menu is anchored at the long-press point, given in pixels.
            Box(Modifier.align(Alignment.TopStart).offset { IntOffset(at.x.roundToInt(), at.y.roundToInt()) }) {
                // The callbacks get fractions of the page size; the floor of 1 avoids dividing by
                // zero before the size is known.
                val position = Offset(at.x / pageSize.width.coerceAtLeast(1), at.y / pageSize.height.coerceAtLeast(1))
                DropdownMenu(expanded = true, onDismissRequest = { menuAt = null }) {
                    // The menu closes before the callback runs.
                    DropdownMenuItem(text = { Text("Add note") }, onClick = { menuAt = null; onAddNote(page, position) })
                    DropdownMenuItem(text = { Text("Place signature") }, onClick = { menuAt = null; onPlaceSignature(page, position) })
                }
            }
        }
    }
}

/** Whether the page point ([x], [y], relative to the page) falls on [annotation]. */
private fun hits(annotation: Annot, x: Float, y: Float): Boolean {
    // Rectangles can have their corners swapped, so min and max are taken on each axis.
    val r = annotation.rect
    if (r != null) {
        // A rectangle hit may miss by 1% of the page. For a rectangle with left 0.2 and right 0.4,
        // x from 0.19 to 0.41 counts.
        val slack = 0.01f
        return x in minOf(r.left, r.right) - slack..maxOf(r.left, r.right) + slack &&
            y in minOf(r.top, r.bottom) - slack..maxOf(r.top, r.bottom) + slack
    }
    // Annotations without a rectangle, such as freehand strokes, are hit within 0.02 of any one of
    // their points on both axes.
    return annotation.points.any { kotlin.math.abs(it.x - x) < 0.02f && kotlin.math.abs(it.y - y) < 0.02f }
}

/** Draws the app's annotations of one page (the PDF's own are in the page image). */
@Composable
private fun AnnotationOverlay(annotations: List<Annot>, modifier: Modifier) {
    // Signature images are decoded once per annotations list; a decode failure is stored as null,
    // so that signature is not drawn.
    val images = remember(annotations) {
        annotations.filter { it.kind == AnnotationType.SIGNATURE && it.imageBase64 != null }.associate { a ->
            a.id to runCatching {
                val bytes = Base64.decode(a.imageBase64, Base64.NO_WRAP)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }.getOrNull()
        }
    }
    Canvas(modifier) {
        for (a in annotations) {
            val color = Color(a.color)
            val r = a.rect
            // An annotation without a rectangle gets a zero origin and size, and the rectangle
            // kinds below skip it.
            val topLeft = if (r != null) Offset(minOf(r.left, r.right) * size.width, minOf(r.top, r.bottom) * size.height) else Offset.Zero
            val box = if (r != null) Size(kotlin.math.abs(r.right - r.left) * size.width, kotlin.math.abs(r.bottom - r.top) * size.height) else Size.Zero
            // The stroke width is a fraction of the page width, at least 1.5 px: 0.002 on a 1000
            // px page gives 2 px.
            val line = (a.width * size.width).coerceAtLeast(1.5f)
            when (a.kind) {
                // The highlight fill uses 40% alpha so the page text shows through.
                AnnotationType.HIGHLIGHT -> if (r != null) drawRect(color.copy(alpha = 0.4f), topLeft, box)
                AnnotationType.UNDERLINE -> if (r != null) {
                    // The underline runs along the rectangle's bottom edge.
                    drawLine(color, Offset(topLeft.x, topLeft.y + box.height), Offset(topLeft.x + box.width, topLeft.y + box.height), line)
                }
                AnnotationType.STRIKETHROUGH -> if (r != null) {
                    // The strike line runs through the rectangle's vertical middle.
                    drawLine(color, Offset(topLeft.x, topLeft.y + box.height / 2), Offset(topLeft.x + box.width, topLeft.y + box.height / 2), line)
                }
                AnnotationType.RECTANGLE -> if (r != null) drawRect(color, topLeft, box, style = Stroke(line))
                // A freehand path needs at least two points to make a line.
                AnnotationType.FREEHAND -> if (a.points.size >= 2) {
                    val path = Path()
                    a.points.forEachIndexed { i, p ->
                        if (i == 0) path.moveTo(p.x * size.width, p.y * size.height) else path.lineTo(p.x * size.width, p.y * size.height)
                    }
                    drawPath(path, color, style = Stroke(line))
                }
                AnnotationType.SIGNATURE -> {
                    val image: ImageBitmap? = images[a.id]
                    if (image != null && r != null) {
                        // The image is stretched into the rectangle; each side is at least 1 px.
                        drawImage(
                            image,
                            dstOffset = IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt()),
                            dstSize = IntSize(box.width.roundToInt().coerceAtLeast(1), box.height.roundToInt().coerceAtLeast(1)),
                        )
                    }
                }
                AnnotationType.TEXT, AnnotationType.STAMP -> if (r != null) {
                    // Notes and stamps draw a fixed 20 dp marker at the rectangle's corner,
                    // whatever the rectangle's size.
                    val marker = Size(20.dp.toPx(), 20.dp.toPx())
                    // The marker is filled first and then outlined in the annotation's colour.
                    drawRect(Color(0xFFFFF9DB), topLeft, marker)
                    drawRect(color, topLeft, marker, style = Stroke(1.5f))
                }
            }
        }
    }
}
