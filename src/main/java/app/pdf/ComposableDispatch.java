/*
 * Adapts a two-argument composable callback to one fixed call chosen by kind: most branches cast
 * the two stored objects back to their types and pass them, with number, the Composer and changed
 * flags, to a screen, dialog, provider or lambda. number plays different roles: a page argument in
 * kind 0, an item index in kinds 11 to 14, a page count in kind 2, and a changed-flags value
 * elsewhere, where it is ORed with 1 and run through ComposerKt.updateChangedFlags. Kind 2 builds
 * its UI inline: a column with two text fields and a page-count line. Only kinds 2 and 13 read the
 * incoming Integer as changed bits and may skip; the other kinds only cast it.
 */
package app.pdf;

import animation.AnimatedSlot;
import app.ui.screens.CaptureScreens;
import core.Unit;
import foundation.DrawModifiers;
import functions.Action;
import functions.Callback2;
import functions.ValueCallback;
import labels.Headings;
import lambdas.ComposableLambda;
import layout.Arrangements;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.FillModifier;
import layout.SizeModifiers;
import app.ui2.GridItemProvider;
import lazylayout.LayoutItemProvider;
import lazylist.ListItemProvider;
import app.ui.ColorScheme;
import material.ColorSchemes;
import material.ComponentState;
import material.DefaultSlots;
import app.ui.LabelText;
import material.StatefulComponents;
import material.TextFields;
import material.Typographies;
import material.Typography;
import node.ComposeUiNodes;
import node.NodeFactory;
import node.NodeSetters;
import pager.PagerItemProvider;
import runtime.Composer;
import runtime.ComposerConstants;
import runtime.ComposerKt;
import runtime.ComposerScopeKey;
import runtime.EmptyMarker;
import runtime.MutableState;
import runtime.ProvidedValue;
import text.TextStyle;
import ui.Alignment;
import ui.ComposedModifiers;
import ui.ModifierChain;
import ui.ModifierDefaults;
import vector.ImageVector;

public final class ComposableDispatch implements Callback2 {
    /**
     * Selects the branch in invoke; values 0 to 15 have their own case, and any other value falls
     * to the lambda-render default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int number;

    /**
     * General constructor with number first and kind second; the other constructors either fix
     * kind or take it as their last argument.
     */
    public ComposableDispatch(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.number = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int number = this.number;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    PageEditViewModel viewModel = (PageEditViewModel) first;
                    ModifierChain modifier = (ModifierChain) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // number is the page argument here, not flags; the changed flags come from a
                    // fixed constant instead.
                    PdfScreens.pageView(viewModel, number, modifier, composer, ComposerKt.updateChangedFlags(393));
                    return unit;
                }
            case 1:
                {
                    String text = (String) first;
                    Action action = (Action) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Here number carries the button's changed flags, with bit 0 set before
                    // updateChangedFlags.
                    PdfDialogs.actionButton(text, action, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 2:
                {
                    MutableState firstState = (MutableState) first;
                    MutableState secondState = (MutableState) second;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    // The incoming bits decide between emitting the column and calling
                    // skipToGroupEnd; for changed = 2, bit 0 is 0 and (2 & 3) equals 2, so both
                    // arguments to shouldExecute are false or zero.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Children are spaced 10 apart and aligned to the column start.
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(10), Alignment.COLUMN_START, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        ComposerScopeKey localMap = composer.currentCompositionLocalScope();
                        ModifierChain modifier = ComposedModifiers.materialize(ModifierDefaults.INSTANCE, composer);
                        ComposeUiNodes.COMPANION.getClass();
                        NodeFactory factory = NodeSetters.constructor;
                        // A new layout node is created while the composer is inserting, and the
                        // current one is used otherwise; the setters below then apply measure
                        // policy, local scope, key hash and modifier to it.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerKt.set(NodeSetters.setMeasurePolicy, columnPolicy, composer);
                        ComposerKt.set(NodeSetters.setLocalMap, localMap, composer);
                        ComposerKt.setKeyHash(composer, hashCode, NodeSetters.setKeyHash);
                        ComposerKt.applyUpdate(composer, NodeSetters.nodeUpdate);
                        ComposerKt.set(NodeSetters.setModifier, modifier, composer);
                        String value = (String) firstState.getValue();
                        FillModifier fillWidth = SizeModifiers.FILL_WIDTH;
                        // The change callback is created only when the remembered slot holds
                        // EMPTY, so later passes give the text field the same stored StateSetter
                        // instead of a new one.
                        Object onFirstChange = composer.rememberedValue();
                        EmptyMarker empty = ComposerConstants.EMPTY;
                        if (onFirstChange == empty) {
                            onFirstChange = new StateSetter(13, firstState);
                            composer.updateRememberedValue(onFirstChange);
                        }
                        TextFields.textField(value, (ValueCallback) onFirstChange, fillWidth, false, null, PdfScreens.firstFieldLabel, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                        String value1 = (String) secondState.getValue();
                        Object onSecondChange = composer.rememberedValue();
                        if (onSecondChange == empty) {
                            onSecondChange = new StateSetter(14, secondState);
                            composer.updateRememberedValue(onSecondChange);
                        }
                        TextFields.textField(value1, (ValueCallback) onSecondChange, fillWidth, false, null, PdfScreens.secondFieldLabel, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                        // Plural by count: number 1 gives "This document has 1 page." and 3 gives
                        // "This document has 3 pages."; 0 also takes the plural.
                        String info = "This document has " + number + " page" + (number == 1 ? "" : "s") + ".";
                        // Style and color are read from the typography and color-scheme locals
                        // through the composer at this point.
                        TextStyle infoStyle = ((Typography) composer.consume(Typographies.LOCAL)).infoStyle;
                        LabelText.text(info, null, ((ColorScheme) composer.consume(ColorSchemes.LOCAL)).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, infoStyle, composer, 0,
                                0, 131066);
                        // Closes the node opened by startNode above, so both fields and the label
                        // must be emitted before this call.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    String text = (String) first;
                    ImageVector icon = (ImageVector) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    PdfScreens.iconLabel(text, icon, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 4:
                {
                    AnimatedSlot slot = (AnimatedSlot) first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    slot.show(second, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 5:
                {
                    ModifierChain modifier = (ModifierChain) second;
                    ValueCallback onDraw = (ValueCallback) first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    DrawModifiers.canvas(modifier, onDraw, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 6:
                {
                    ComponentState state = (ComponentState) first;
                    ModifierChain modifier = (ModifierChain) second;
                    ComposableLambda defaultContent = DefaultSlots.CONTENT;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    StatefulComponents.show(state, modifier, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 7:
                {
                    TextStyle style = (TextStyle) first;
                    ComposableLambda content = (ComposableLambda) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    LabelText.withStyle(style, content, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 8:
                {
                    String text = (String) first;
                    ModifierChain modifier = (ModifierChain) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    Headings.heading(text, modifier, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            // Kinds 9 and 10 differ only in giving the content a single ProvidedValue or an array
            // of them.
            case 9:
                {
                    ProvidedValue providedValue = (ProvidedValue) first;
                    Callback2 content = (Callback2) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    ComposerKt.provide(providedValue, content, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 10:
                {
                    ProvidedValue[] providedValues = (ProvidedValue[]) first;
                    Callback2 content = (Callback2) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    ComposerKt.provideAll(providedValues, content, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            case 11:
                {
                    ListItemProvider provider = (ListItemProvider) first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // number is the item index and second is the item; the changed flags are a
                    // fixed 1 rather than number, and kinds 12 and 14 follow the same pattern.
                    provider.item(number, second, composer, ComposerKt.updateChangedFlags(1));
                    return unit;
                }
            case 12:
                {
                    GridItemProvider provider = (GridItemProvider) first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    provider.item(number, second, composer, ComposerKt.updateChangedFlags(1));
                    return unit;
                }
            case 13:
                {
                    LayoutItemProvider provider = (LayoutItemProvider) first;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    // Unlike the other provider kinds, this one checks the incoming bits first and
                    // passes changed flags 0 to item.
                    if (composer.shouldExecute(1 & changed, (changed & 3) != 2)) {
                        provider.item(number, second, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    PagerItemProvider provider = (PagerItemProvider) first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    provider.item(number, second, composer, ComposerKt.updateChangedFlags(1));
                    return unit;
                }
            case 15:
                {
                    String text = (String) first;
                    String text2 = (String) second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    CaptureScreens.content(text, text2, composer, ComposerKt.updateChangedFlags(number | 1));
                    return unit;
                }
            default:
                {
                    ComposableLambda lambda = (ComposableLambda) first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Reached for any kind outside 0 to 15; number goes through updateChangedFlags
                    // first and bit 0 is set afterwards.
                    lambda.render(second, composer, ComposerKt.updateChangedFlags(number) | 1);
                    return unit;
                }
        }
    }

    /**
     * Kind 13 constructor: the lazy-layout provider goes to first and the item to second, with
     * number as the item index.
     */
    public ComposableDispatch(int number, Object item, LayoutItemProvider provider) {
        this.kind = 13;
        this.first = provider;
        this.number = number;
        this.second = item;
    }

    /**
     * Kind 2 constructor; number is the page count shown under the two fields.
     */
    public ComposableDispatch(int number, MutableState firstState, MutableState secondState) {
        this.kind = 2;
        this.number = number;
        this.first = firstState;
        this.second = secondState;
    }

    /**
     * Kind 5 constructor; onDraw goes to first and the modifier to second, matching the casts in
     * invoke despite the parameter order.
     */
    public ComposableDispatch(ModifierChain modifier, ValueCallback onDraw, int number) {
        this.kind = 5;
        this.second = modifier;
        this.first = onDraw;
        this.number = number;
    }

    /**
     * Kind is the last argument here, while first, number and second follow the argument order, so
     * this form can build any branch.
     */
    public ComposableDispatch(Object obj, int i, Object obj2, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.number = i;
        this.second = obj2;
    }

    /**
     * Kind 6 constructor for the stateful component; number becomes that call's changed flags once
     * ORed with 1.
     */
    public ComposableDispatch(ComponentState state, ModifierChain modifier, int number) {
        this.kind = 6;
        ComposableLambda defaultContent = DefaultSlots.CONTENT;
        this.first = state;
        this.second = modifier;
        this.number = number;
    }
}
