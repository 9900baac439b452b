/*
 * Builds the items of a field's edit dropdown, one DropdownMenuItem per action with a fixed label
 * and icon. Each click handler is a ResetThenInvoke built from that item's callback, the shared
 * menuState and a distinct integer from 0 to 14. Each handler is cached with remember keyed on its
 * callback, so recompositions reuse it while the callback stays the same. Four constructor values
 * change only what is shown: hasExtraItem adds the Extra item, hasFlag bolds Copy, flag colours
 * the Delete text, and initialFlag picks Flag or Unflag.
 */
package app.pdf

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

/**
 * Every value is fixed for an instance, and the one menuState object is handed to every item's
 * handler.
 */
class DropdownMenuContent(
    private val onRename: () -> Unit,
    private val onMoveUp: () -> Unit,
    private val onMoveDown: () -> Unit,
    private val onSetRequired: () -> Unit,
    private val onSetReadOnly: () -> Unit,
    private val onCopy: () -> Unit,
    private val onPaste: () -> Unit,
    private val onFormatText: () -> Unit,
    private val onAlign: () -> Unit,
    private val onDuplicate: () -> Unit,
    private val onRotate: () -> Unit,
    private val onDelete: () -> Unit,
    private val hasExtraItem: Boolean,
    private val onExtra: () -> Unit,
    private val onFlagToggle: () -> Unit,
    private val onLock: () -> Unit,
    private val menuState: MutableState<Boolean>,
    private val hasFlag: Boolean,
    private val flag: FlagSourceHolder,
    private val initialFlag: Boolean,
) {
    /**
     * Declared on ColumnScope so it can only run inside a column-style content lambda such as a
     * DropdownMenu body, where the items stack in the order written here.
     */
    @Composable
    fun ColumnScope.Content() {
        // The integer codes do not follow display order: Rename takes 0, Move up through Align
        // take 7 to 14, and Duplicate through Lock take 1 to 6. All fifteen values are distinct.
        DropdownMenuItem(
            text = { Text("Rename") },
            onClick = remember(onRename) { ResetThenInvoke(onRename, menuState, 0) },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Move up") },
            onClick = remember(onMoveUp) { ResetThenInvoke(onMoveUp, menuState, 7) },
            leadingIcon = { Icon(Icons.Default.KeyboardArrowUp, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Move down") },
            onClick = remember(onMoveDown) { ResetThenInvoke(onMoveDown, menuState, 8) },
            leadingIcon = { Icon(Icons.Default.KeyboardArrowDown, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Set required") },
            onClick = remember(onSetRequired) { ResetThenInvoke(onSetRequired, menuState, 9) },
            leadingIcon = { Icon(Icons.Default.CheckCircle, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Set read-only") },
            onClick = remember(onSetReadOnly) { ResetThenInvoke(onSetReadOnly, menuState, 10) },
            leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
        )
        // Only the font weight depends on hasFlag; the handler is the same either way.
        DropdownMenuItem(
            text = { Text("Copy", fontWeight = if (hasFlag) FontWeight.Bold else FontWeight.Normal) },
            onClick = remember(onCopy) { ResetThenInvoke(onCopy, menuState, 11) },
            leadingIcon = { Icon(Icons.Default.Share, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Paste") },
            onClick = remember(onPaste) { ResetThenInvoke(onPaste, menuState, 12) },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Format text") },
            onClick = remember(onFormatText) { ResetThenInvoke(onFormatText, menuState, 13) },
            leadingIcon = { Icon(Icons.Default.Create, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Align") },
            onClick = remember(onAlign) { ResetThenInvoke(onAlign, menuState, 14) },
            leadingIcon = { Icon(Icons.Default.Menu, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Duplicate") },
            onClick = remember(onDuplicate) { ResetThenInvoke(onDuplicate, menuState, 1) },
            leadingIcon = { Icon(Icons.Default.AddCircle, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Rotate") },
            onClick = remember(onRotate) { ResetThenInvoke(onRotate, menuState, 2) },
            leadingIcon = { Icon(Icons.Default.Refresh, contentDescription = null) },
        )
        // Only the label colour comes from flag; the icon keeps its default tint.
        DropdownMenuItem(
            text = { Text("Delete", color = flag.color) },
            onClick = remember(onDelete) { ResetThenInvoke(onDelete, menuState, 3) },
            leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
        )
        // When hasExtraItem is false the Extra item is left out and code 4 is never passed.
        // Because remember sits inside this branch, changing the flag between compositions adds or
        // drops that cached handler.
        if (hasExtraItem) {
            DropdownMenuItem(
                text = { Text("Extra") },
                onClick = remember(onExtra) { ResetThenInvoke(onExtra, menuState, 4) },
                leadingIcon = { Icon(Icons.Default.Settings, contentDescription = null) },
            )
        }
        // Label and icon both follow initialFlag, which is fixed for this instance, so they show
        // the state the menu was built with, not one changed by onFlagToggle.
        DropdownMenuItem(
            text = { Text(if (initialFlag) "Unflag" else "Flag") },
            onClick = remember(onFlagToggle) { ResetThenInvoke(onFlagToggle, menuState, 5) },
            leadingIcon = {
                Icon(
                    if (initialFlag) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = null,
                )
            },
        )
        // Lock stays last whether or not Extra is shown.
        DropdownMenuItem(
            text = { Text("Lock") },
            onClick = remember(onLock) { ResetThenInvoke(onLock, menuState, 6) },
            leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
        )
    }
}
