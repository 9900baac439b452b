/*
 * Wraps a slot block in a box layout node whose modifier is chosen by `variant`. Variant 0 uses
 * title padding and start alignment. Variant 1 uses a layout weight of 1, text padding and start
 * alignment. Variant 2 uses the modifier built from `Dimensions.spacing`. Any other variant uses a
 * plain modifier. `invoke` picks the modifier, and `emitBox` runs the node sequence shared with
 * `ScaffoldContent`, calling `block` inside the node so that its output becomes the box's
 * children.
 */
package app.ui

import e3.Alignment
import e3.Modifier
import e3.ModifierMaterializer
import e4.UiNodeSetters
import app.pdf2.CompositeKeyHashUpdater
import p2.Dimensions
import q1.BoxMeasurePolicies
import q1.HorizontalAlignElement
import q1.LayoutWeightElement
import q1.ModifierBuilders
import q1.PaddingModifiers
import q2.ComposerImpl
import q2.Updater
import r1.Preconditions

class SlotContentLambda2(
    @JvmField val variant: Int,
    @JvmField val block: (Any?, Any?) -> Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        val changed = (changedArg as Number).toInt()
        // When `shouldExecute` declines based on the change bits, no box is emitted and the
        // existing group is kept.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            when (variant) {
                0 -> {
                    val modifier = PaddingModifiers.padding(Modifier, DialogPaddings.title)
                        .then(HorizontalAlignElement(Alignment.Start))
                    emitBox(composer, modifier)
                }
                1 -> {
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with the fill flag false, followed by padding and start
                    // alignment.
                    val modifier = PaddingModifiers.padding(LayoutWeightElement(1.0f, false), DialogPaddings.text)
                        .then(HorizontalAlignElement(Alignment.Start))
                    emitBox(composer, modifier)
                }
                2 -> emitBox(composer, ModifierBuilders.build(Dimensions.spacing, 0.0f, 2))
                else -> emitBox(composer, Modifier)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    // Emits a box layout node with the given modifier and runs the slot content inside it.
    private fun emitBox(composer: ComposerImpl, modifier: Modifier) {
        val measurePolicy = BoxMeasurePolicies.get(Alignment.TopStart, false)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = ModifierMaterializer.materialize(modifier, composer)
        val constructor = UiNodeSetters.constructor
        composer.startReusableNode()
        // The node is created on insertion, otherwise the existing one is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater.set(UiNodeSetters.setMeasurePolicy, measurePolicy, composer)
        Updater.set(UiNodeSetters.setCompositionLocalMap, locals, composer)
        val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
        // The key hash is updated only on insertion or when it has changed.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            CompositeKeyHashUpdater.update(keyHash, composer, keyHash, setCompositeKeyHash)
        }
        Updater.set(UiNodeSetters.setModifier, materialized, composer)
        // `block` runs after the modifier is set and before the node ends, so anything it emits
        // sits inside this box. It is called with 0 as its change flag.
        block(composer, 0)
        // Closes the node opened by `startReusableNode` above.
        composer.end(true)
    }
}
