/*
 * Composable body that renders a title and detail pair in one of three ways, chosen by kind. Kind
 * 0 delegates to an info row, kind 1 builds a centred column inline, and any other kind delegates
 * to a count label. The composer always arrives as the first argument; only kind 1 reads the
 * changed flags passed as the second.
 */
package app.pdf;

import app.camera2.DocumentsScreensKt;
import app.ui.AppColors;
import app.ui.LabelText;
import app.ui.LocalAppColors;
import app.ui.LocalTheme;
import app.ui.Theme;
import arrangement.ColumnLayout;
import arrangement.ColumnPolicy;
import arrangement.Startup;
import base.UnitValue;
import functions.Action2;
import modifiers.AlignmentConstants;
import modifiers.ComposerState;
import modifiers.ModifierCompanion;
import modifiers.ModifierFactory;
import nodes.CompositionLocals;
import nodes.NodeFactory;
import runtime.ComposerOps;
import runtime.CompositionLocalKey;
import runtime.Modifiers;
import runtime.UiComposer;
import text.TextStyleSpec;

public final class TitledRowComposable implements Action2 {
    public final int kind;
    public final String $title;
    public final String $detail;

    /**
     * The first integer is ignored; only the second selects the branch.
     */
    public TitledRowComposable(int i, int i2, String str, String str2) {
        this.kind = i2;
        this.$title = str;
        this.$detail = str2;
    }

    /**
     * This form always builds kind 1, the inline column.
     */
    public TitledRowComposable(String str, String str2) {
        this.kind = 1;
        this.$title = str;
        this.$detail = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                // The caller's changed flags are not passed on; the child gets flags computed from
                // the fixed value 7.
                DocumentToolsKt.InfoRow(this.$title, this.$detail, composer, ComposerOps.updateChangedFlags(7));
                return UnitValue.INSTANCE;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                int changed = (Integer) obj2;
                // The body runs unless the composer allows skipping. The second argument is false
                // only when the low two bits equal 2: changed = 2 gives false and changed = 3
                // gives true.
                if (composer2.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ColumnPolicy columnPolicy = ColumnLayout.create(Startup.ROOT_MEASURE_POLICY, AlignmentConstants.CENTER_HORIZONTALLY, composer2, 0);
                    // The long compound key hash is folded to an int, which is later supplied to
                    // the node.
                    int i2 = Long.hashCode(composer2.compoundKeyHash);
                    Modifiers modifiers = composer2.getModifiers();
                    ComposerState modifierState = ModifierFactory.materialize(ModifierCompanion.INSTANCE, composer2);
                    NodeFactory nodeFactory = CompositionLocals.INIT;
                    // Emits the column node, creating it only while inserting.
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    // The layout policy, modifiers, key hash and materialized modifier state go to
                    // the new node before its children are emitted.
                    ComposerOps.provide(CompositionLocals.LAYOUT, columnPolicy, composer2);
                    ComposerOps.provide(CompositionLocals.MODIFIERS, modifiers, composer2);
                    ComposerOps.provideInt(composer2, i2, CompositionLocals.KEY_HASH);
                    ComposerOps.provideNull(composer2, CompositionLocals.EXTRA);
                    ComposerOps.provide(CompositionLocals.COMPOSER_STATE, modifierState, composer2);
                    CompositionLocalKey themeKey = LocalTheme.KEY;
                    // The title takes the theme's title style. The detail below takes the theme's
                    // detail style plus the text color from the app colors, and the theme is read
                    // once for each style.
                    TextStyleSpec titleStyle = ((Theme) composer2.consume(themeKey)).titlePainter;
                    LabelText.Text(this.$title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer2, 0, 24960, 110590);
                    TextStyleSpec detailStyle = ((Theme) composer2.consume(themeKey)).detailPainter;
                    long textColor = ((AppColors) composer2.consume(LocalAppColors.KEY)).textColor;
                    LabelText.Text(this.$detail, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, detailStyle, composer2, 0, 0, 131066);
                    // Closes the column node opened by startNode, balancing the node started
                    // above.
                    composer2.endNode(true);
                } else {
                    // When skipping, the composer jumps past this group and keeps what it emitted
                    // before.
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                UiComposer composer3 = (UiComposer) obj;
                // Any kind other than 0 and 1 ends here, again with fixed changed flags, computed
                // from 49.
                DocumentsScreensKt.countLabel(this.$title, this.$detail, composer3, ComposerOps.updateChangedFlags(49));
                return UnitValue.INSTANCE;
        }
    }
}
