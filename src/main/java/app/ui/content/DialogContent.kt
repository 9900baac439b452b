/*
 * Gives one composable class four bodies picked by type, and each body reads item as a different
 * value. Type 0 wraps a DialogSlot's content in a width-bounded Box that carries a remembered
 * content-description semantics block. Type 1 lays out app bar actions in an end-aligned Row. Type
 * 2 hosts whatever composable a MutableState currently holds, in a Box with a remembered semantics
 * block. Any other type shows item as text. Each body is skipped as a whole when shouldExecute
 * returns false.
 */
package app.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.ui.common.DescriptionSemantics
import app.ui.dialog.DialogSlot
import app.ui.internal.getString
import com.galnebex.docs.R

/**
 * item must hold the type that its branch casts it to: DialogSlot, AppBarSlots, a MutableState of
 * a composable, or String. Otherwise invoke throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class DialogContent(
    val type: Int,
    val item: Any?,
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        when (type) {
            0 -> {
                val slot = item as DialogSlot
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    val contentDescription = getString(R.string.m3c_dialog, p1)
                    // The box width is bounded by DialogSizes.MinWidth and DialogSizes.MaxWidth on
                    // top of whatever slot.modifier already sets.
                    val boxModifier = slot.modifier.sizeIn(
                        minWidth = DialogSizes.MinWidth,
                        maxWidth = DialogSizes.MaxWidth,
                    )

                    // changed and rememberedValue are called in the same order on every run
                    // because the composer matches remembered slots by position. The semantics
                    // block is rebuilt only on first composition or when the description text
                    // differs.
                    val descriptionChanged = p1.changed(contentDescription)
                    var semanticsBlock = p1.rememberedValue()
                    if (descriptionChanged || semanticsBlock == Composer.Empty) {
                        semanticsBlock = DescriptionSemantics(contentDescription, 3)
                        p1.updateRememberedValue(semanticsBlock)
                    }
                    val semanticsModifier = boxModifier.then(
                        Modifier.semantics(
                            mergeDescendants = false,
                            properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit,
                        )
                    )

                    // Minimum constraints pass through to the dialog content, so the content is
                    // measured at least as wide as the minimum width.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val compositeKeyHash = p1.compositeKeyHashCode.hashCode()
                    val localMap = p1.currentCompositionLocalMap
                    val materializedModifier = p1.materializeModifier(semanticsModifier)

                    // Box layout node hosting the dialog content
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(ComposeUiNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered one, so an unchanged hash causes no node update.
                    if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                        p1.updateRememberedValue(compositeKeyHash)
                        p1.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(p1).set(materializedModifier, ComposeUiNode.SetModifier)
                    // Composing the slot content between the node start and endNode makes it the
                    // box's child.
                    slot.content.invoke(p1, 0)
                    p1.endNode()
                } else {
                    p1.skipToGroupEnd()
                }
            }

            1 -> {
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    val actions = (item as AppBarSlots).actions
                    // The actions are packed against the end and centered vertically, and the row
                    // has no modifier of its own.
                    val measurePolicy = rowMeasurePolicy(Arrangement.End, Alignment.CenterVertically, p1, 54)
                    val compositeKeyHash = p1.compositeKeyHashCode.hashCode()
                    val localMap = p1.currentCompositionLocalMap
                    val materializedModifier = p1.materializeModifier(Modifier)

                    // Row layout node hosting the actions
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(ComposeUiNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                        p1.updateRememberedValue(compositeKeyHash)
                        p1.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(p1).set(materializedModifier, ComposeUiNode.SetModifier)
                    // The actions receive RowScopeInstance, so they can use row-only modifiers
                    // such as weight.
                    actions.invoke(RowScopeInstance, p1, 6)
                    p1.endNode()
                } else {
                    p1.skipToGroupEnd()
                }
            }

            2 -> {
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // The semantics block is created on first composition and reused afterward,
                    // because the remembered value is empty only then.
                    var popupIndication = p1.rememberedValue()
                    if (popupIndication == Composer.Empty) {
                        popupIndication = ClickAction(5)
                        p1.updateRememberedValue(popupIndication)
                    }
                    val boxModifier = Modifier.semantics(
                        mergeDescendants = false,
                        properties = popupIndication as SemanticsPropertyReceiver.() -> Unit,
                    )
                    val contentState = item as MutableState<(Composer, Int) -> Unit>

                    // Unlike type 0, minimum constraints are not passed on, so the content keeps
                    // its own size at the top-start corner.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = p1.compositeKeyHashCode.hashCode()
                    val localMap = p1.currentCompositionLocalMap
                    val materializedModifier = p1.materializeModifier(boxModifier)

                    // Box layout node hosting the current content
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(ComposeUiNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                        p1.updateRememberedValue(compositeKeyHash)
                        p1.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(p1).set(materializedModifier, ComposeUiNode.SetModifier)
                    // Reading value during composition subscribes this body, so replacing the held
                    // composable recomposes the box with the new content.
                    contentState.value.invoke(p1, 0)
                    p1.endNode()
                } else {
                    p1.skipToGroupEnd()
                }
            }

            else -> {
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Any type other than 0, 1 or 2 treats item as the text to show.
                    Text(
                        text = item as String,
                        composer = p1,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
    }
}
