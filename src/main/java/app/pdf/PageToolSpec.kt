package app.pdf

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a PageRotation value with the label and icon shown for it.
 */
data class PageToolSpec(
    val tool: PageRotation,
    val label: String,
    val icon: ImageVector,
)
