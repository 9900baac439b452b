/*
 * Emits a dialog-like layout: a column padded by the container padding, holding an optional
 * leading slot, an optional trailing slot and then a box aligned to the column's end. Each slot is
 * wrapped in `SlotContentLambda2`, variant 0 for the leading slot and variant 1 for the trailing
 * one, which adds its own box. Each slot is provided with its own colour and typography token:
 * title for leading, body for trailing and label for `content`. Every layout node follows the same
 * sequence: start a reusable node, create or reuse it, set measure policy, composition locals, key
 * hash and modifier, emit its children, then end it.
 */
package app.ui

import e3.Alignment
import e3.Modifier
import e3.ModifierMaterializer
import e4.UiNodeSetters
import app.pdf2.CompositeKeyHashUpdater
import o2.ContentStyleProviders
import p2.TypographyTokens
import q1.Arrangement
import q1.BoxMeasurePolicies
import q1.ColumnMeasurePolicies
import q1.HorizontalAlignElement
import q1.PaddingModifiers
import q2.ComposerImpl
import q2.Updater
import y2.ComposableLambda
import y2.ComposableLambdas

class ScaffoldContent(
    @JvmField val leadingContent: ((Any?, Any?) -> Any?)?,
    @JvmField val trailingContent: ((Any?, Any?) -> Any?)?,
    extraColor: Long,
    @JvmField val leadingContainerColor: Long,
    @JvmField val trailingContainerColor: Long,
    @JvmField val containerColor: Long,
    @JvmField val content: ComposableLambda
) : (Any?, Any?) -> Any? {

    /**
     * `changedArg` carries change bits from the caller. Bit 0 and whether the low two bits equal 2
     * go to `shouldExecute`. When it declines, the whole body is skipped.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        val changed = (changedArg as Number).toInt()
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Column node holding the two optional slots and the trailing box.
            val columnModifier = PaddingModifiers.padding(Modifier, DialogPaddings.container)
            val columnPolicy = ColumnMeasurePolicies.get(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val materializedColumn = ModifierMaterializer.materialize(columnModifier, composer)
            val constructor = UiNodeSetters.constructor
            // The node is created only while the composer is inserting. During recomposition the
            // existing node is reused, and the setters below only apply changed values.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
            Updater.set(setMeasurePolicy, columnPolicy, composer)
            val setCompositionLocalMap = UiNodeSetters.setCompositionLocalMap
            Updater.set(setCompositionLocalMap, columnLocals, composer)
            val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
            // The key hash is written on insertion or when it differs from the remembered value,
            // which avoids a redundant update.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                CompositeKeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = UiNodeSetters.setModifier
            Updater.set(setModifier, materializedColumn, composer)
            // Opens an empty replace group and closes it straight away, before the slots.
            composer.startReplaceGroup(346092326)
            composer.end(false)

            val leading = leadingContent
            // The null and non-null cases use different group keys, so switching a slot between
            // absent and present makes the composer replace that group instead of reusing it.
            if (leading == null) {
                composer.startReplaceGroup(346396529)
            } else {
                composer.startReplaceGroup(346396530)
                val style = TextStyles.fromToken(TypographyTokens.title, composer)
                // Remembered under a fixed key, so the wrapping slot lambda is kept across
                // recompositions.
                val slot = ComposableLambdas.remember(71284337, SlotContentLambda2(0, leading), composer)
                ContentStyleProviders.provide(leadingContainerColor, style, slot, composer, 384)
            }
            composer.end(false)

            val trailing = trailingContent
            if (trailing == null) {
                composer.startReplaceGroup(347174009)
            } else {
                composer.startReplaceGroup(347174010)
                val style = TextStyles.fromToken(TypographyTokens.body, composer)
                // Uses variant 1, which gives the trailing slot weight 1 and text padding inside
                // its box.
                val slot = ComposableLambdas.remember(705583346, SlotContentLambda2(1, trailing), composer)
                ContentStyleProviders.provide(trailingContainerColor, style, slot, composer, 384)
            }
            composer.end(false)

            // Box node aligned to the end of the column.
            val boxAlignment = Alignment.End
            // Aligns the box to the end of the parent column.
            val boxModifier = HorizontalAlignElement(boxAlignment)
            val boxPolicy = BoxMeasurePolicies.get(Alignment.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val materializedBox = ModifierMaterializer.materialize(boxModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                // Reuses the same node constructor as the column.
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(setMeasurePolicy, boxPolicy, composer)
            Updater.set(setCompositionLocalMap, boxLocals, composer)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                CompositeKeyHashUpdater.update(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
            }
            Updater.set(setModifier, materializedBox, composer)
            val contentStyle = TextStyles.fromToken(TypographyTokens.label, composer)
            // Emits `content` inside the box with the container colour and label style.
            ContentStyleProviders.provide(containerColor, contentStyle, content, composer, 0)
            // The first end closes the box node and the second closes the column node. They must
            // mirror the two `startReusableNode` calls in reverse order.
            composer.end(true)
            composer.end(true)
        } else {
            // Tells the composer to keep the group's existing output unchanged.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
