/*
 * Lays out a horizontal row that holds an icon and a label, and the label slides in and out with
 * the visible flag. The flag sets the row's padding, minimum width and arrangement. The icon is
 * composed first so it stays the leading child. AnimatedVisibility then adds or removes the label
 * with fade and horizontal size animations whose specs come from motion tokens.
 */
package app.ui.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.tokens.FabTokens
import app.ui.tokens.MotionTokens
import app.ui.toolbar.ToolbarSingletons

class ToolbarContent(
    val visible: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // When visible, the start and end padding come from ToolbarDefaults and the minimum
            // width is ToolbarDefaults.Height. When hidden, both paddings are 0.dp and the minimum
            // width falls back to FabTokens.Min, so the row shrinks to an icon-only size.
            val horizontalPaddingValue = if (visible) ToolbarDefaults.Width else 0.dp
            val endPaddingValue = if (visible) ToolbarDefaults.EndPadding else 0.dp
            val itemVerticalPaddingValue = if (visible) ToolbarDefaults.Height else FabTokens.Min

            val rowModifier = Modifier
                .sizeIn(minWidth = itemVerticalPaddingValue)
                .padding(start = horizontalPaddingValue, end = endPaddingValue)
            // A hidden row centers its single icon within the minimum width. A visible row packs
            // the icon and label from the start. Every child is centered vertically.
            val measurePolicy = rowMeasurePolicy(
                if (visible) Arrangement.Start else Arrangement.Center,
                Alignment.CenterVertically,
                composer,
                48,
            )
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(rowModifier)

            // Row layout node holding the icon and the animated label
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)

            // The icon is emitted before AnimatedVisibility so it is always the first child and
            // never animates.
            ToolbarSingletons.icon.invoke(composer, 0)

            val enterFade = fadeIn(animationSpec = motionSpec(MotionTokens.DefaultEffects, composer))
            val expandSpec: FiniteAnimationSpec<IntSize> = motionSpec(MotionTokens.FastSpatial, composer)
            // The label expands from the start edge and shrinks toward it, so the icon keeps its
            // place while the row's width changes. Enter pairs the default effects fade with a
            // fast spatial expand. Exit pairs the fast effects fade with a default spatial shrink.
            AnimatedVisibility(
                visible = visible,
                modifier = null,
                enter = enterFade + expandHorizontally(
                    animationSpec = expandSpec,
                    expandFrom = Alignment.Start,
                ),
                exit = fadeOut(animationSpec = motionSpec(MotionTokens.FastEffects, composer)) +
                    shrinkHorizontally(
                        animationSpec = motionSpec(MotionTokens.DefaultSpatial, composer),
                        shrinkTowards = Alignment.Start,
                    ),
                label = null,
                content = rememberComposableLambda(-660008666, true, ToolbarRow(4), composer),
                composer = composer,
                changed = 1572870,
            )
            // The row node is closed only after the animated child, so the label stays inside the
            // row.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
