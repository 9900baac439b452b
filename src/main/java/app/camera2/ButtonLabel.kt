/*
 * Renders the content of a button as a function object that a Row-based button calls, with the
 * content chosen by an integer selector fixed at construction. Selectors 0 to 2 and 13 put a
 * decorative icon, a spacer and a label side by side in the caller's Row, selectors 8 and 21 tint
 * their label with the theme's error colour, and the other cases show plain text. Several
 * selectors give identical output, such as 7, 12 and 24, which all show "Close". Any selector
 * outside 0 to 28 falls back to "Cancel".
 */
package app.camera2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.PostAdd

// Button content (optional icon and label), picked by selector.
class ButtonLabel(private val selector: Int) : @Composable (RowScope) -> Unit {
    /**
     * A button's content lambda calls an instance with its RowScope (Kotlin takes no extension
     * function type as a supertype); the scope goes unused.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // The selector is a constructor value, so every recomposition of the same instance takes
        // the same branch. Children are emitted in order and laid out left to right by the
        // surrounding Row.
        when (selector) {
            0 -> {
                // A null contentDescription keeps accessibility services from announcing the icon,
                // so only the label that follows is read.
                Icon(
                    imageVector = Icons.Rounded.Description,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                // A fixed gap separates icon and label: 18dp of icon plus 8dp of spacer puts the
                // text 26dp from the start of the content.
                Spacer(Modifier.width(8.dp))
                Text(text = "Templates")
            }

            1 -> {
                Icon(
                    imageVector = Icons.Rounded.FolderOpen,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(text = "Browse files")
            }

            2 -> {
                Icon(
                    imageVector = Icons.Rounded.PostAdd,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(text = "Create a text document")
            }

            // From here most branches emit a single Text with no icon, so the button's own padding
            // alone sets the spacing.
            3 -> {
                Text(text = "Merge")
            }

            4 -> {
                Text(text = "Save")
            }

            5 -> {
                Text(text = "Cancel")
            }

            6 -> {
                Text(text = "Add")
            }

            7 -> {
                Text(text = "Close")
            }

            8 -> {
                // The error colour comes from MaterialTheme at composition time, so it follows the
                // active colour scheme, and it is the same treatment used for "Delete" in branch
                // 21.
                Text(
                    text = "Empty trash",
                    color = MaterialTheme.colorScheme.error
                )
            }

            9 -> {
                Text(text = "Cancel")
            }

            10 -> {
                Text(text = "Restore")
            }

            11 -> {
                Text(text = "Scan into project")
            }

            12 -> {
                Text(text = "Close")
            }

            13 -> {
                // This branch uses a smaller icon and a narrower gap than branches 0 to 2: 17dp
                // plus 6dp gives 23dp before the text instead of 26dp.
                Icon(
                    imageVector = Icons.Rounded.DocumentScanner,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp)
                )
                Spacer(Modifier.width(6.dp))
                Text(text = "Scan into project")
            }

            14 -> {
                Text(text = "Project dashboard")
            }

            15 -> {
                Text(text = "Library")
            }

            16 -> {
                Text(text = "All documents")
            }

            17 -> {
                Text(text = "Move")
            }

            18 -> {
                Text(text = "Merge")
            }

            19 -> {
                Text(text = "Tag")
            }

            20 -> {
                Text(text = "Share")
            }

            21 -> {
                Text(
                    text = "Delete",
                    color = MaterialTheme.colorScheme.error
                )
            }

            22 -> {
                Text(text = "Save")
            }

            23 -> {
                Text(text = "Skip")
            }

            24 -> {
                Text(text = "Close")
            }

            25 -> {
                Text(text = "Activate")
            }

            26 -> {
                Text(text = "Activate Pro")
            }

            27 -> {
                Text(text = "Allow camera")
            }

            28 -> {
                Text(text = "Import photos instead")
            }

            else -> {
                // The else branch also catches negative selectors and those above 28, which then
                // render like selectors 5 and 9.
                Text(text = "Cancel")
            }
        }
    }
}
