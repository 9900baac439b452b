/*
 * Several small composable lambdas share one class and are picked by index. Index 0 draws the
 * templates header column with its title and subtitle, 1 and 2 draw the back and delete icons, and
 * 3 and 4 draw the title and message of the delete confirmation. Any other index is not
 * composable: it maps a SlotState to a two-item list of its current state and whether its
 * orientation is vertical. Cases 0 to 4 share the same skip test on the change flags.
 */
package app.templates;

import actionicons.DeleteIcons;

import androidx.compose.foundation.gestures.Orientation;

import collections.ArrayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.ColumnLayout;
import layout.LayoutFactory;
import layout.LayoutScope;

import material.ColorsLocal;
import material.IconView;
import app.ui.LocalTheme;
import material.TextLabel;
import app.ui.Theme;
import material.ThemeColors;

import navicons.BackArrowIcon;

import runtime.ComposerOps;
import runtime.CompositionLocalKey;
import runtime.Modifiers;
import runtime.UiComposer;

import scrolling.SlotState;

import text.TextStyleSpec;

import ui.AlignmentConstants;
import ui.ComposerState;
import ui.ModifierChain;
import ui.ModifierCompanion;

import uinode.CompositionLocals;
import uinode.NodeFactory;

public final class TemplatesContent implements Function2 {
    public final int index;

    public TemplatesContent(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                // Skipping is allowed only when the low two flag bits equal 2. For example, flags
                // 2 may skip, while 0 or 3 force drawing.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Column node holding the section title and its subtitle
                    LayoutScope policy = ColumnLayout.measurePolicy(LayoutFactory.TOP, AlignmentConstants.START, composer, 0);
                    // The compound key hash is read before the node starts, so SET_KEY_HASH below
                    // stores the hash for this point in the composition.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    Modifiers locals = composer.currentLocals();
                    ComposerState modifier = ModifierChain.resolve(ModifierCompanion.EMPTY, composer);
                    NodeFactory factory = CompositionLocals.CONSTRUCTOR;
                    composer.startNode();
                    // On first composition a new column node is created. Later passes reuse the
                    // existing node.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Measure policy, locals, key hash, apply and modifier are written in this
                    // order onto the node just started.
                    ComposerOps.set(CompositionLocals.SET_MEASURE_POLICY, policy, composer);
                    ComposerOps.set(CompositionLocals.SET_LOCALS, locals, composer);
                    ComposerOps.setKeyHash(composer, hashCode, CompositionLocals.SET_KEY_HASH);
                    ComposerOps.apply(composer, CompositionLocals.APPLY_NODE);
                    ComposerOps.set(CompositionLocals.SET_MODIFIER, modifier, composer);
                    CompositionLocalKey themeKey = LocalTheme.KEY;
                    // The title uses the theme's titleStyle. Its final mask, 131070, differs from
                    // the subtitle's 131066 by the bit for the color argument, which only the
                    // subtitle passes.
                    TextLabel.render("Templates", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Theme) composer.consume(themeKey)).titleStyle, composer, 6, 0, 131070);
                    TextStyleSpec bodyStyle = ((Theme) composer.consume(themeKey)).bodyStyle;
                    TextLabel.render("Reusable PDFs with fields ready to fill", null, ((ThemeColors) composer.consume(ColorsLocal.KEY)).subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131066);
                    // Closes the node group started above with startNode.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The icon gets a content description, so accessibility services can announce
                    // the back action.
                    IconView.draw(BackArrowIcon.get(), "Back", null, 0L, composer2, 48, 12);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                UiComposer composer3 = (UiComposer) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    IconView.draw(DeleteIcons.get(), "Delete template", null, 0L, composer3, 48, 12);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                UiComposer composer4 = (UiComposer) obj;
                int intValue4 = (Integer) obj2;
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // No style is passed, so the text falls back to the renderer's own default.
                    TextLabel.render("Delete template?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                UiComposer composer5 = (UiComposer) obj;
                int intValue5 = (Integer) obj2;
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    // Only the dialog text is drawn here, and it carries no action.
                    TextLabel.render("The template copy will be removed. Documents already created from it stay in your library.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The default case reads its second argument as a SlotState and ignores the first.
                SlotState slotState = (SlotState) obj2;
                // A vertical orientation gives [current, true], and any other orientation gives
                // [current, false].
                return ArrayUtils.asList(new Object[]{slotState.state.current(), (Orientation) slotState.orientation.getValue() == Orientation.Vertical});
        }
    }
}
