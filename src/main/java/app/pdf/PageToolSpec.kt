package app.pdf

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a page tool with the label and icon shown for it.
 */
data class PageToolSpec(
    val action: ToolAction,
    val label: String,
    val icon: ImageVector,
)
