/*
 * Draws one page inside a BoxWithConstraints. Two producers load the page's aspect ratio and a
 * bitmap sized to the fitted width, and both are keyed on page index and page count so a changed
 * document reloads them. The page box is centred and sized to fit, and it shows the bitmap or a
 * spinner. It adds a placement gesture layer only in PLACE mode, then draws an editor for each
 * field on this page.
 */
package app.pdf

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.data.PageAlignment
import app.data.SignField
import app.data.SignPlan

internal class PageLayout(
    private val pageState: PageEditViewModel,
    private val pageIndex: Int,
    private val sizeMode: FillMode,
    private val alignment: PageAlignment,
    private val onPageEdit: (Float, Float, PageAlignment) -> Unit,
    private val pageFields: SignPlan,
    private val selectedName: String?,
    private val onValueChange: (SignField) -> Unit,
    private val onFieldClick: (SignField, Float, Float) -> Unit
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val densityValue = LocalDensity.current
        val pageCount = pageState.pageCount.intValue
        // The ratio starts at 1.414 until the producer reports the page's real height-to-width
        // ratio. The remembered producer keeps one instance per pageState and pageIndex across
        // recompositions.
        val pageRatio = produceState(
            1.414f,
            pageIndex,
            pageCount,
            remember(pageState, pageIndex) { PageStateProducer(pageState, pageIndex, null, 4) }
        )
        // Fit the page into the available space while keeping its aspect ratio.
        val width = if (scope.maxWidth < scope.maxHeight / pageRatio.value) {
            scope.maxWidth
        } else {
            // Example: with a 400×500 dp space and ratio 1.414, 500 / 1.414 ≈ 353.6. Since 400 is
            // not less than that, the width is 353.6 dp and the height becomes 500 dp.
            scope.maxHeight / pageRatio.value
        }
        val height = width * pageRatio.value
        // The pixel sizes are needed for bitmap rendering and for the gesture and field hit areas.
        val widthPx = with(densityValue) { width.toPx() }
        val heightPx = with(densityValue) { height.toPx() }
        // The bitmap stays null until rendered. Because widthPx is a key, a size change rerenders
        // it at the new width.
        val pageBitmap = produceState<Bitmap?>(
            null,
            pageIndex,
            pageCount,
            widthPx,
            remember(pageState, pageIndex, widthPx) { PageBitmapProducer(pageState, pageIndex, widthPx, null) }
        )
        Box(
            modifier = with(scope) { Modifier.align(Alignment.Center) }
                .size(width, height)
                .shadow(8.dp, RoundedCornerShape(2.dp))
                .background(Color.White, RectangleShape)
        ) {
            val bitmap = pageBitmap.value
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "Page ${pageIndex + 1}",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            } else {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
                }
            }
            // The placement overlay's pointerInput restarts when pageIndex or alignment changes.
            // Its handler is rebuilt only when the pixel size, onPageEdit or alignment changes.
            if (sizeMode == FillMode.PLACE) {
                Box(
                    Modifier.fillMaxSize().pointerInput(
                        pageIndex,
                        alignment,
                        remember(widthPx, heightPx, onPageEdit, alignment) {
                            PlaceFieldHandler(widthPx, heightPx, onPageEdit, alignment)
                        }
                    )
                )
            }
            // Fields are filtered to this page on every recomposition. They are drawn after the
            // bitmap and the overlay, so they sit on top of both.
            for (field in pageFields.fields.filter { it.page == pageIndex }) {
                val isSelected = field.id == selectedName
                // Keying on each field gives every field a stable select and drag action across
                // recompositions.
                val onSelect = remember(onValueChange, field) { FieldSelectAction(onValueChange, field, 0) }
                val onDrag = remember(onFieldClick, field) { FieldDragAction(3, onFieldClick, field) }
                FormComposables.renderFieldEditor(
                    field,
                    width,
                    height,
                    widthPx,
                    heightPx,
                    isSelected,
                    sizeMode,
                    onSelect,
                    onDrag
                )
            }
        }
    }
}
