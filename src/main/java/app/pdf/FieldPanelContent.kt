/*
 * Draws a folder header row with a coloured icon tile, the name, a metadata line and an overflow
 * menu offering Rename and Delete, and adds new fields to the document held by the view model. The
 * caller owns the menu's expanded state: the more button sets it true, and either menu item sets
 * it false before running its callback. addField reads the current document and builds a rectangle
 * in 0-to-1 coordinates centred on the given point. It saves a copy with that field appended, then
 * writes the role, the new field id and a status message into the shared states.
 */
package app.pdf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * valueState holds the role used for the last added field and seeds the next one; payload receives
 * a status message after each addition.
 */
class FieldPanelContent(
    private val pageCount: Int,
    private val viewModel: app.doc.DocViewModel,
    private val valueState: MutableState<String?>,
    private val payload: MutableState<String?>,
    private val onRename: () -> Unit,
    private val onDelete: () -> Unit,
) {
    @Composable
    fun ColumnScope.SheetContent(count: Int, folder: app.data.DocFolder, expanded: MutableState<Boolean>) {
        // Folders with a client or address get the secondary colours
        val hasDetails = !folder.client.isNullOrBlank() || !folder.address.isNullOrBlank()
        Row(
            Modifier.padding(start = 12.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(42.dp)
                    .background(
                        if (hasDetails) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(12.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    e8.i1_2.a(),
                    contentDescription = null,
                    tint = if (hasDetails) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column the space left between the tile and the menu
            // button, so long names are ellipsized rather than pushing the button off the row.
            Column(Modifier.weight(1f)) {
                Text(
                    folder.name,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Folder metadata line: document count, then client and address when present.
                val meta = buildString {
                    // The plural suffix is added unless count is exactly 1: 1 gives "1 document",
                    // 0 gives "0 documents".
                    append("$count document${if (count == 1) "" else "s"}")
                    // Null and blank values are both skipped, matching the hasDetails test. With
                    // client "North" and no address, the line reads "3 documents  ·  North".
                    folder.client?.takeIf { it.isNotBlank() }?.let { append("  ·  $it") }
                    folder.address?.takeIf { it.isNotBlank() }?.let { append("  ·  $it") }
                }
                Text(
                    meta,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            Box {
                IconButton(onClick = { expanded.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                ) {
                    DropdownMenuItem(
                        text = { Text("Rename") },
                        onClick = {
                            expanded.value = false
                            onRename()
                        },
                    )
                    DropdownMenuItem(
                        text = { Text("Delete") },
                        onClick = {
                            expanded.value = false
                            onDelete()
                        },
                    )
                }
            }
        }
    }

    /**
     * Works on one snapshot of viewModel.document and saves a single copy, so each call appends
     * exactly one field.
     */
    fun addField(kind: app.data.FieldKind, x: Float, y: Float, docId: MutableState<String?>) {
        val doc = viewModel.document
        // Ensure a default recipient exists
        val rs = if (doc.recipients.isEmpty()) listOf(app.data.SignRecipient(0, 5, "Me", null)) else doc.recipients
        // A role chosen earlier wins; otherwise the first recipient's name is used, which is "Me"
        // when the document had no recipients.
        val role = valueState.value ?: rs.firstOrNull()?.name
        
        // Width and height are fractions of the page, so a signature spans 0.32 of the width and
        // 0.09 of the height.
        val (w, h) = when (kind) {
            app.data.FieldKind.SIGNATURE -> 0.32f to 0.09f
            app.data.FieldKind.INITIALS -> 0.10f to 0.05f
            app.data.FieldKind.DATE -> 0.26f to 0.04f
            app.data.FieldKind.TEXT -> 0.32f to 0.04f
            app.data.FieldKind.CHECKBOX -> 0.038f to 0.038f
        }
        // Centres the box on (x, y) and clamps it inside the unit square. For a signature at x =
        // 0.9, left is 0.9 - 0.16 = 0.74, which is above the limit 1 - 0.32 = 0.68, so left
        // becomes 0.68 and the right edge lands on 1.
        val left = (x - w / 2f).coerceIn(0f, 1f - w)
        val top = (y - h / 2f).coerceIn(0f, 1f - h)
        val label = when (kind) {
            app.data.FieldKind.SIGNATURE -> "Signature"
            app.data.FieldKind.INITIALS -> "Initials"
            app.data.FieldKind.DATE -> "Date"
            app.data.FieldKind.TEXT -> "Text"
            app.data.FieldKind.CHECKBOX -> "Checkbox"
        }
        // The field gets a fresh random UUID string as its id, pageCount as its page, and the
        // current system time as its last argument.
        val nf = app.data.SignField(
            id = java.util.UUID.randomUUID().toString(),
            page = pageCount,
            kind = kind,
            rect = app.data.Rect2(left, top, left + w, top + h),
            role = role,
            label = label,
            true,
            null,
            null,
            null,
            System.currentTimeMillis(),
        )
        // recipients is written as well, so a default recipient made above is saved together with
        // the field.
        viewModel.saveDocument(doc.copy(recipients = rs, fields = doc.fields + nf))
        // These writes come after the save and pass the role, the new field id and a status text
        // back to the caller.
        valueState.value = role
        docId.value = nf.id
        payload.value = "$label field added"
    }
}
