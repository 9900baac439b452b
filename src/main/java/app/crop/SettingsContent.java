/*
 * Lays out the crop settings panel: a padded, full-width column holding a horizontally scrolling
 * row of filter chips above a row of reset, auto-detect and confirm buttons. Each layout node
 * follows the same sequence: read the key hash, locals and materialized modifier, create or reuse
 * the node, then set the measure policy, locals, key hash and modifier. Chip clicks report the
 * chosen ImageFilterSpec through onFilterSelected, while the three buttons call their own actions
 * directly. When the composer decides not to execute, the whole group is skipped.
 */
package app.crop;

import camera.SelectionAction;
import checks.Preconditions;
import core.Unit;
import filter.ImageFilterSpec;
import foundation.ComposeHelpers;
import foundation.Scrolling;
import functions.Action;
import functions.Function1;
import functions.Function2;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import layout.Arrangements;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.RowLayout;
import layout.RowMeasurePolicy;
import layout.Sizes;
import layout.WeightModifier;
import material.Buttons;
import material.Chips;
import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeUpdater;
import runtime.Composer;
import runtime.LocalsMap;
import runtime.Remembered;
import runtime.Updater;
import ui.Alignments;
import ui.ComposedModifiers;
import ui.EmptyModifier;
import ui.Modifier;
import ui.VerticalAlignment;

public final class SettingsContent implements Function2 {
    public final ImageFilterSpec selectedFilter;
    public final Function1 onFilterSelected;
    public final Action onReset;
    public final Action onAutoDetect;
    public final boolean detecting;
    public final Action onConfirm;

    public SettingsContent(ImageFilterSpec selectedFilter, Function1 onFilterSelected, Action onReset, Action onAutoDetect,
            boolean detecting, Action onConfirm) {
        this.selectedFilter = selectedFilter;
        this.onFilterSelected = onFilterSelected;
        this.onReset = onReset;
        this.onAutoDetect = onAutoDetect;
        this.detecting = detecting;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changedFlags = (Integer) p2;
        VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            Modifier fullWidth = Sizes.fillMaxWidth(modifier);
            // The same 8 serves as the column gap, the chip gap and one of the two padding values,
            // so changing it affects all three.
            float spacing = 8;
            Modifier padded = Sizes.padding(fullWidth, 12, spacing);
            // Outer column holding the filter chips and the action buttons
            ColumnMeasurePolicy columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(Arrangements.spacedBy(spacing),
                    Alignments.START, composer, 6);
            // The key hash, locals and materialized modifier are read before startReusableNode and
            // then written into the node by the setters below.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            Modifier columnModifier = ComposedModifiers.materialize(padded, composer);
            NodeFactory constructor = NodeCompanion.CONSTRUCTOR;
            composer.startReusableNode();
            // While inserting, a fresh node is built from the constructor. On later passes the
            // existing node is reused and only the setters run.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeCompanion.SET_MEASURE_POLICY;
            Updater.set(setMeasurePolicy, columnMeasurePolicy, composer);
            NodeSetter setLocals = NodeCompanion.SET_LOCALS;
            Updater.set(setLocals, locals, composer);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = NodeCompanion.SET_KEY_HASH;
            Updater.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeUpdater updateNode = NodeCompanion.UPDATE_NODE;
            Updater.update(composer, updateNode);
            NodeSetter setModifier = NodeCompanion.SET_MODIFIER;
            Updater.set(setModifier, columnModifier, composer);
            // Horizontally scrolling row of filter chips
            Modifier chipRowModifier = Scrolling.horizontalScroll(modifier, Scrolling.rememberScrollState(composer), false);
            RowMeasurePolicy chipRowPolicy = RowLayout.rowMeasurePolicy(Arrangements.spacedBy(spacing), centerVertically,
                    composer, 6);
            int chipRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap chipRowLocals = composer.currentLocals();
            Modifier chipRowMaterialized = ComposedModifiers.materialize(chipRowModifier, composer);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, chipRowPolicy, composer);
            Updater.set(setLocals, chipRowLocals, composer);
            ComposeHelpers.setKeyHashAndUpdate(chipRowKeyHash, composer, setKeyHash, composer, updateNode);
            Updater.set(setModifier, chipRowMaterialized, composer);
            // The chip loop runs inside its own replace group, which end(false) closes after the
            // loop. The end(true) that follows closes the chip row node.
            composer.startReplaceGroup(-1567103497);
            for (ImageFilterSpec filter : (Iterable<ImageFilterSpec>) ImageFilterSpec.ENTRIES) {
                boolean selected;
                // Selection is by identity: only the entry identical to selectedFilter is shown as
                // selected, and a null selectedFilter selects none.
                if (selectedFilter == filter) {
                    selected = true;
                } else {
                    selected = false;
                }
                Function1 onFilterSelected = this.onFilterSelected;
                // The click action is remembered per chip. It is rebuilt only when the callback or
                // this filter's ordinal changes, so a stable callback keeps the same
                // SelectionAction across passes.
                boolean changed = composer.changed(onFilterSelected) | composer.changedInt(filter.ordinal());
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Remembered.EMPTY) {
                    rememberedValue = new SelectionAction(8, onFilterSelected, filter);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The chip label is a remembered ButtonLabelContent with variant 0, which draws
                // filter.label as text.
                Chips.filterChip(selected, (Action) rememberedValue,
                        ComposableLambdas.remember(193815454, new ButtonLabelContent(filter, 0), composer), null, false,
                        null, null, null, null, null, composer, 384, 4088);
            }
            composer.end(false);
            composer.end(true);
            // Row of action buttons
            RowMeasurePolicy buttonRowPolicy = RowLayout.rowMeasurePolicy(Arrangements.spacedBy(10), centerVertically,
                    composer, 6);
            int buttonRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap buttonRowLocals = composer.currentLocals();
            Modifier buttonRowModifier = ComposedModifiers.materialize(modifier, composer);
            NodeFactory buttonRowConstructor = NodeCompanion.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(buttonRowConstructor);
            } else {
                composer.useNode();
            }
            Updater.set(NodeCompanion.SET_MEASURE_POLICY, buttonRowPolicy, composer);
            Updater.set(NodeCompanion.SET_LOCALS, buttonRowLocals, composer);
            Updater.setKeyHash(composer, buttonRowKeyHash, NodeCompanion.SET_KEY_HASH);
            Updater.update(composer, NodeCompanion.UPDATE_NODE);
            Updater.set(NodeCompanion.SET_MODIFIER, buttonRowModifier, composer);
            ComposableLambda resetLabel = ScanScreensKt.resetLabel;
            Buttons.outlinedButton(onReset, null, false, null, null, null, resetLabel, composer, 805306368, 510);
            boolean detecting = this.detecting;
            ComposableLambda autoDetectLabel = ComposableLambdas.remember(1067583284, new DetectingEdgesButton(detecting),
                    composer);
            // The auto-detect button is disabled while detecting is true, and its label lambda
            // receives the current detecting value.
            Buttons.outlinedButton(onAutoDetect, null, !detecting, null, null, null, autoDetectLabel, composer, 805306368,
                    506);
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            // A weight of 1 with fill set to true gives the confirm button whatever row width is
            // left after the two outlined buttons.
            WeightModifier equalWeight = new WeightModifier(1.0F, true);
            ComposableLambda confirmLabel = ScanScreensKt.confirmLabel;
            Buttons.filledButton(onConfirm, equalWeight, false, null, null, null, null, null, confirmLabel, composer,
                    805306368, 508);
            // These two end(true) calls close the button row and then the outer column, matching
            // the two nodes still open.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
