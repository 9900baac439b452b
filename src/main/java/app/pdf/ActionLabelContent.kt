/*
 * Picks one piece of button or header content by the integer kind and words it from the shared
 * labelState. Each branch casts labelState.value to its own type (String, FillMode, nullable
 * String, Boolean or nullable File), so the caller must pair each kind with a state of the
 * matching type or the cast throws. The scope argument is not read.
 */
package app.pdf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.document2.SectionHeader
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddBox
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.Image
import java.io.File

class ActionLabelContent(
    private val kind: Int,
    private val labelState: MutableState<Any?>,
) {

    @Composable
    operator fun invoke(scope: Any) {
        // Emits an 18dp icon, a 6dp gap and the label one after another, so the enclosing layout
        // decides how they line up.
        @Composable
        fun PlaceButton(imageVector: ImageVector, label: String) {
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(6.dp))
            Text(label)
        }

        when (kind) {
            // Non-null cast, and a whitespace-only string counts as blank, so "   " shows "Delete
            // text".
            0 -> Text(if ((labelState.value as String).isBlank()) "Delete text" else "Apply")

            // Icon and label switch together: when the value is already FillMode.PLACE the button
            // offers "Fill fields".
            1 -> PlaceButton(
                if (labelState.value == FillMode.PLACE) Icons.Rounded.EditNote else Icons.Rounded.AddBox,
                if (labelState.value == FillMode.PLACE) "Fill fields" else "Place fields",
            )

            2 -> Text(
                "Nothing matches “${labelState.value as String?}”",
                modifier = Modifier.padding(20.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )

            // A null string selects the broader "Projects & folders" heading, and any non-null
            // string selects "Folders".
            3 -> SectionHeader(
                if ((labelState.value as String?) == null) "Projects & folders" else "Folders",
                Modifier,
            )

            4 -> Text(if (labelState.value as Boolean) "Hide" else "Activate a license key")

            else -> PlaceButton(
                Icons.Rounded.Image,
                if ((labelState.value as File?) == null) "Choose logo" else "Change logo",
            )
        }
    }
}
