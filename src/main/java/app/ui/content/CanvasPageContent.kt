/*
 * Emits one Box layout node styled as a selectable surface and composes the given content inside
 * it. The body first builds a single modifier chain: minimum touch target, then a surface colored
 * from the tonal elevation, then selection with an indication, then child semantics. It then
 * creates or reuses the node and sets its measure policy, composition locals, key hash and
 * modifier before composing the content as its child. When shouldExecute returns false the group
 * is skipped and the earlier node stays as it was.
 */
package app.ui.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.ui.internal.childSemantics

class CanvasPageContent(
    val modifier: Modifier,
    val shape: Shape,
    val color: Color,
    val tonalElevation: Dp,
    val border: BorderStroke?,
    val selected: Boolean,
    val interactionSource: MutableInteractionSource?,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val shadowElevation: Dp,
    val content: ComposableLambda,
) : (Composer, Int) -> Unit {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // The composer uses the low bits of changed to decide whether this body has to run.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val interactiveModifier = modifier.then(MinimumTouchTargetModifier)
            val backgroundColor = elevatedSurfaceColor(color, tonalElevation, composer)
            val density = composer.consume(LocalDensity)
            // Shadow elevation is converted to pixels with the composition's density, so 4.dp at
            // density 2.5 gives 10 px.
            val shadowElevationPx = with(density) { shadowElevation.toPx() }
            val surfaceModifier = interactiveModifier.surface(shape, backgroundColor, border, shadowElevationPx)
            val indication = rippleIndication()
            val selectableModifier = surfaceModifier
                .selectable(
                    selected = selected,
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    onClick = onClick,
                )
                .childSemantics()
            // The true flag passes the box's minimum constraints on to the content, so the content
            // is measured at least as large as the box.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(selectableModifier)

            // Box layout node hosting the content
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is remembered and is applied only on insertion or when it changes.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
            // Content composed before endNode becomes this box's child, and endNode must pair with
            // startReusableNode.
            content.invoke(composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
