/*
 * Centers the given content in a Box whose minimum size is the requested width by the FAB
 * container height. It emits one layout node and composes the content inside it.
 */
package app.ui.content

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import app.ui.tokens.FabTokens

class PaddedContent(
    val width: Dp,
    val content: ComposableLambda,
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
            // defaultMinSize applies only when the incoming constraints leave the minimum open, so
            // a parent that fixes the size still wins.
            val boxModifier = Modifier.defaultMinSize(
                minWidth = width,
                minHeight = FabTokens.ContainerHeight,
            )
            // Minimum constraints are not passed to the content, so smaller content keeps its size
            // and is centered. For a width of 80.dp and a 24.dp icon, 28.dp remains on each side.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val compositeKeyHash = p1.compositeKeyHashCode.hashCode()
            val localMap = p1.currentCompositionLocalMap
            val materializedModifier = p1.materializeModifier(boxModifier)

            // Box layout node centering the content
            p1.startReusableNode()
            if (p1.inserting) {
                p1.createNode(ComposeUiNode.Constructor)
            } else {
                p1.useNode()
            }
            Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is applied only on insertion or when it changes.
            if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                p1.updateRememberedValue(compositeKeyHash)
                p1.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(p1).set(materializedModifier, ComposeUiNode.SetModifier)
            content.invoke(p1, 0)
            p1.endNode()
        } else {
            p1.skipToGroupEnd()
        }
    }
}
