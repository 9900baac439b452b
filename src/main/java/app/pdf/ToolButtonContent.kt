package app.pdf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import l1.Dimens
import l1.DividerStyle

/**
 * Content lambdas passed to the screen's buttons, plus the full-width divider bar.
 */
object ToolButtonContent {

    /** Button contents, in order; the comment names the button each one fills. */
    val labels: List<@Composable RowScope.() -> Unit> = listOf(
        { Text("Cancel") }, // TextButton
        { Text("Save filled copy") }, // Button
        { Text("Use signature") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Clear") }, // TextButton
        { Text("Close") }, // TextButton
        { Text("Unlock") }, // Button
        { Text("Close") }, // TextButton
        { Text("Back") }, // TextButton
        { Text("Back to library") }, // Button
        { Text("Cancel") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Delete note") }, // TextButton
        { Text("Save") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Move") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Protect") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Cancel") }, // TextButton
        { Text("Save order") }, // Button
        { Text("Clear") }, // OutlinedButton
        {
            // OutlinedButton
            Icon(
                imageVector = Icons.Rounded.Delete,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            // The 6.dp gap keeps the 18.dp icon off the label; the button lays its content out as
            // a row, so the icon comes first.
            Spacer(modifier = Modifier.width(6.dp))
            // The icon has a null content description, so this text is the only thing
            // accessibility services read for this button.
            Text("Delete field")
        },
        { Text("Done") }, // TextButton
        { Text("Add") }, // TextButton
        {
            // Button
            Icon(
                imageVector = Icons.Rounded.Save,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            // Uses the same 18.dp icon and 6.dp gap as the Delete field content, so both icon
            // buttons are spaced alike.
            Spacer(modifier = Modifier.width(6.dp))
            // As with Delete field, the icon is decorative and this text alone names the button.
            Text("Save")
        },
        { Text("Add recipient") }, // TextButton
        { Text("Done") }, // TextButton
    )

    /** Full-width bar with vertical spacing, filled with the style's color. */
    val divider: @Composable (DividerStyle) -> Unit = { style ->
        Box(
            Modifier
                .padding(vertical = Dimens.dividerSpacing)
                .fillMaxWidth()
                .height(Dimens.dividerThickness)
                .background(style.color, RectangleShape)
        )
    }
}
