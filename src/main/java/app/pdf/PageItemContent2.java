/*
 * Supplies the content of one list item for three different lists, picked by kind: kind 0 draws a
 * clickable column with a "Page N" label and a snippet, kind 1 draws a clickable rounded card, and
 * every other kind draws a clickable row whose mark and trailing number depend on where the item's
 * id sits in a Document. Each branch reads the item at the given index from items and folds the
 * scope and index change flags into a dirty mask. It then either emits the item or skips its
 * group. Click actions live in the composer's remembered slot and are rebuilt only when their
 * inputs change.
 */
package app.pdf;

import java.util.ArrayList;
import java.util.List;

import app.camera2.LibraryHit;
import app.camera2.ToggleSelectionAction;
import app.checks.PreconditionsKt;
import app.composable.ComposableLambda;
import app.core.Unit;
import app.data.RecentDoc;
import app.document2.LibraryScreens;
import app.draw.PainterKt;
import app.function.Action;
import app.function.Function1;
import app.function.SessionCallback;
import app.items.ItemLambda;
import app.lambda.ItemScope;
import app.layout.ColumnLayout;
import app.layout.LayoutDefaults;
import app.layout.LayoutFactory;
import app.layout.LayoutScope;
import app.layout.RowAlignment;
import app.layout.RowKt;
import app.layout.RowWeight;
import app.layout.SizeKt;
import app.layout.TextDefaults;
import app.modifier.AlignmentConstants;
import app.modifier.ComposerState;
import app.modifier.ModifierChain;
import app.modifier.ModifierCompanion;
import app.modifier.VerticalAlignment;
import app.node.ComposeBlock;
import app.node.CompositionLocals;
import app.node.ProvidedValue;
import app.node.Setter;
import app.pdf2.ClickableKt;
import app.pdf2.NodeUpdates;
import app.runtime.Composer;
import app.runtime.ComposerConstants;
import app.runtime.ComposerKt;
import app.runtime.CompositionLocalKey;
import app.runtime.Modifiers;
import app.shape.DimensionsKt;
import app.typography.TextAppearance;
import app.ui.ColorScheme;
import app.ui.IconButtonKt;
import app.ui.LabelText;
import app.ui.LocalContentColor;
import app.ui.LocalTheme;
import app.ui.SelectionMark;
import app.ui.Theme;
import app.util.MathKt;
import camera.internal.Document;

public final class PageItemContent2 implements SessionCallback {
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases, and any other value falls to the
     * default case.
     */
    public final int kind;
    /**
     * Backing list indexed by the item index passed to invoke; its elements are cast per kind, and
     * the default kind also requires the list itself to be an ArrayList.
     */
    public final List items;
    /**
     * For kinds 0 and 1 this is the click callback handed to the item actions; for other kinds it
     * is the Document used to look up each item's id.
     */
    public final Object captured;

    public PageItemContent2(List $captured, Object obj, int i) {
        this.kind = i;
        this.items = $captured;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int $dirty;
        int $dirty2;
        int $dirty3;
        switch (this.kind) {
            case 0:
                ItemScope itemScope = (ItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int p3 = ((Number) obj4).intValue();
                Function1 function1 = (Function1) this.captured;
                // When the caller's flags have both bits under mask 6 clear, the composer is asked
                // about the scope and 4 (changed) or 2 (same) is merged in; otherwise the caller's
                // flags are taken as given.
                if ((p3 & 6) == 0) {
                    $dirty = (composer.changed(itemScope) ? 4 : 2) | p3;
                } else {
                    $dirty = p3;
                }
                // The same for the index under mask 48: 32 if changedInt reports a change, 16 if
                // not.
                if ((p3 & 48) == 0) {
                    $dirty |= composer.changedInt(index) ? 32 : 16;
                }
                // The second argument is false only when the flags masked by 147 equal exactly
                // 146, which needs 2, 16 and 128 set and 1 clear; with only 2 and 16 set the
                // masked value is 18 and the body runs.
                if (composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
                    // Throws IndexOutOfBoundsException if index is outside items, and
                    // ClassCastException if the element is not a SearchHit.
                    SearchHit hit = (SearchHit) this.items.get(index);
                    composer.startReplaceGroup(-1304773435);
                    TextDefaults textDefaults = LayoutDefaults.defaults;
                    // Uses | rather than || so both checks always run; the action is rebuilt if
                    // the callback or the hit instance differs from last time, or if nothing has
                    // been remembered yet.
                    boolean changed = composer.changed(function1) | composer.changedInstance(hit);
                    Object objectP = composer.rememberedValue();
                    if (changed || objectP == ComposerConstants.Empty) {
                        objectP = new ItemClickAction(1, function1, hit);
                        composer.updateRememberedValue(objectP);
                    }
                    // The click modifier wraps the shared default modifier and is then padded,
                    // with 0 and 10 passed as the two padding amounts.
                    ComposerState paddedModifier = SizeKt.padding(ClickableKt.clickable(textDefaults, false, null, (Action) objectP, 15), 0.0f, 10, 1);
                    LayoutScope layoutScope = ColumnLayout.measurePolicy(LayoutFactory.top, AlignmentConstants.start, composer, 0);
                    // Read before startNode so the new node can be given the key hash of the
                    // current composition position.
                    int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    Modifiers modifiers = composer.currentLocals();
                    ComposerState composerStateC2 = ModifierChain.materialize(paddedModifier, composer);
                    ProvidedValue providedValueB = CompositionLocals.factory;
                    // Node setup order: start the node, create it while inserting or reuse the
                    // existing one otherwise, then push the measure policy, locals, key hash and
                    // materialized modifier; the column's children follow until end(true).
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(providedValueB);
                    } else {
                        composer.useNode();
                    }
                    ComposerKt.update(CompositionLocals.setMeasurePolicy, layoutScope, composer);
                    ComposerKt.update(CompositionLocals.setLocalMap, modifiers, composer);
                    ComposerKt.updateKey(composer, compositeKeyHash, CompositionLocals.setKeyHash);
                    ComposerKt.runBlock(composer, CompositionLocals.keyHashBlock);
                    ComposerKt.update(CompositionLocals.setModifier, composerStateC2, composer);
                    // Shows a one-based number: a hit with page 0 is labelled with 1.
                    String string = MathKt.concat(hit.page + 1, "Page ");
                    CompositionLocalKey compositionLocalKey = LocalTheme.INSTANCE;
                    // The theme is read through the composition local, so both texts follow
                    // whatever theme an enclosing scope provides.
                    TextAppearance labelStyle = ((Theme) composer.consume(compositionLocalKey)).labelStyle;
                    LabelText.render(string, null, ((ColorScheme) composer.consume(LocalContentColor.INSTANCE)).primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);
                    LabelText.render(hit.snippet, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0, ((Theme) composer.consume(compositionLocalKey)).bodyStyle, composer, 0, 24960, 110590);
                    // end(true) closes the column node opened above and end(false) then closes
                    // this item's replace group, so the two must stay in this order.
                    composer.end(true);
                    composer.end(false);
                } else {
                    // Nothing relevant changed, so the content emitted last time for this item is
                    // kept.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                ItemScope itemScope2 = (ItemScope) obj;
                int index2 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int p32 = ((Number) obj4).intValue();
                Function1 function12 = (Function1) this.captured;
                int i2 = 6;
                if ((p32 & 6) == 0) {
                    $dirty3 = (composer2.changed(itemScope2) ? 4 : 2) | p32;
                } else {
                    $dirty3 = p32;
                }
                if ((p32 & 48) == 0) {
                    $dirty3 |= composer2.changedInt(index2) ? 32 : 16;
                }
                if (composer2.shouldExecute($dirty3 & 1, ($dirty3 & 147) != 146)) {
                    // Kind 1 requires LibraryHit elements; a different element type throws
                    // ClassCastException.
                    LibraryHit hit2 = (LibraryHit) this.items.get(index2);
                    composer2.startReplaceGroup(484101766);
                    // The shared default modifier is clipped to a rounded corner of 16 before the
                    // click modifier is added on top.
                    ComposerState modifierC = PainterKt.clip(LayoutDefaults.defaults, DimensionsKt.roundedCorner(16));
                    boolean changed2 = composer2.changed(function12) | composer2.changedInstance(hit2);
                    Object objectP2 = composer2.rememberedValue();
                    if (changed2 || objectP2 == ComposerConstants.Empty) {
                        // ItemClickAction receives 3 here and 1 in kind 0; how each tag behaves is
                        // decided inside ItemClickAction.
                        objectP2 = new ItemClickAction(3, function12, hit2);
                        composer2.updateRememberedValue(objectP2);
                    }
                    // Card colors come from the accent of the color scheme, and the card body is a
                    // composable lambda built from the hit, so the inner layout of the card is
                    // defined by ItemLambda rather than here.
                    IconButtonKt.card(ClickableKt.clickable(modifierC, false, null, (Action) objectP2, 15), null, IconButtonKt.cardColors(((ColorScheme) composer2.consume(LocalContentColor.INSTANCE)).accent, composer2), IconButtonKt.cardElevation(62, 0), ComposableLambda.create(610128503, new ItemLambda(i2, hit2), composer2), composer2, 196608, 18);
                    // No node was started in this branch, so only the replace group is closed.
                    composer2.end(false);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ItemScope $this$LazyColumn = (ItemScope) obj;
                int index3 = ((Number) obj2).intValue();
                Composer $composer2 = (Composer) obj3;
                int $changed = ((Number) obj4).intValue();
                // For the default kind captured must be a Document; any other object makes this
                // cast throw.
                Document docs = (Document) this.captured;
                if (($changed & 6) == 0) {
                    $dirty2 = ($composer2.changed($this$LazyColumn) ? 4 : 2) | $changed;
                } else {
                    $dirty2 = $changed;
                }
                if (($changed & 48) == 0) {
                    $dirty2 |= $composer2.changedInt(index3) ? 32 : 16;
                }
                if ($composer2.shouldExecute($dirty2 & 1, ($dirty2 & 147) != 146)) {
                    // Unlike the other cases, items is cast to ArrayList here, so any other List
                    // implementation throws ClassCastException.
                    RecentDoc doc = (RecentDoc) ((ArrayList) this.items).get(index3);
                    $composer2.startReplaceGroup(575177055);
                    // Position of this document's id within docs; it is tested with >= 0 below to
                    // decide whether the id is present, and it drives the mark, the click action
                    // and the trailing number.
                    int docIdx = docs.indexOf(doc.id);
                    TextDefaults textDefaults2 = LayoutDefaults.defaults;
                    // Keyed on docIdx and the doc instance, so the toggle action is rebuilt
                    // whenever the id's position in docs moves, not only when a different document
                    // lands at this index.
                    boolean changed3 = $composer2.changedInt(docIdx) | $composer2.changedInstance(doc);
                    Object objectP3 = $composer2.rememberedValue();
                    if (changed3 || objectP3 == ComposerConstants.Empty) {
                        objectP3 = new ToggleSelectionAction(docIdx, docs, doc);
                        $composer2.updateRememberedValue(objectP3);
                    }
                    ComposerState composerStateC3 = ClickableKt.clickable(textDefaults2, false, null, (Action) objectP3, 15);
                    // Used both as the row's padding amount and as the start padding of the
                    // trailing number.
                    float rowPadding = 6;
                    ComposerState composerStateT = SizeKt.padding(composerStateC3, 0.0f, rowPadding, 1);
                    VerticalAlignment verticalAlignment = AlignmentConstants.centerVertically;
                    // The row lays out its children from the start and centers them vertically.
                    RowAlignment rowAlignment = RowKt.measurePolicy(LayoutFactory.start, verticalAlignment, $composer2, 48);
                    int compositeKeyHash2 = Long.hashCode($composer2.compoundKeyHash);
                    Modifiers modifiers2 = $composer2.currentLocals();
                    ComposerState composerStateC4 = ModifierChain.materialize(composerStateT, $composer2);
                    ProvidedValue providedValueB2 = CompositionLocals.factory;
                    $composer2.startNode();
                    if ($composer2.inserting) {
                        $composer2.createNode(providedValueB2);
                    } else {
                        $composer2.useNode();
                    }
                    Setter measureSetter = CompositionLocals.setMeasurePolicy;
                    ComposerKt.update(measureSetter, rowAlignment, $composer2);
                    Setter localsSetter = CompositionLocals.setLocalMap;
                    ComposerKt.update(localsSetter, modifiers2, $composer2);
                    Integer keyHash = compositeKeyHash2;
                    Setter keySetter = CompositionLocals.setKeyHash;
                    ComposerKt.updateKey($composer2, keyHash, keySetter);
                    ComposeBlock keyBlock = CompositionLocals.keyHashBlock;
                    ComposerKt.runBlock($composer2, keyBlock);
                    Setter modifierSetter = CompositionLocals.setModifier;
                    ComposerKt.update(modifierSetter, composerStateC4, $composer2);
                    // The mark is on exactly when the id was found in docs.
                    SelectionMark.render(docIdx >= 0, null, null, false, null, $composer2, 48, 60);
                    ModifierCompanion companion = ModifierCompanion.INSTANCE;
                    // Fixed gaps of 4 and 10 surround a badge of size 34 for the document kind.
                    SizeKt.spacer(LayoutDefaults.width(companion, 4), $composer2);
                    LibraryScreens.kindBadge(doc.kind, 34, $composer2, 48, 0);
                    SizeKt.spacer(LayoutDefaults.width(companion, 10), $composer2);
                    // A weight must be positive; the fixed 1.0 passes this check, so the throw is
                    // not reached.
                    if (!(1.0f > 0.0)) {
                        PreconditionsKt.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    // Weight 1.0 gives the text column the width left over after the fixed-size
                    // children.
                    RowWeight weightModifier = new RowWeight(1.0f, true);
                    LayoutScope layoutScope2 = ColumnLayout.measurePolicy(LayoutFactory.top, AlignmentConstants.start, $composer2, 0);
                    int compositeKeyHash3 = Long.hashCode($composer2.compoundKeyHash);
                    Modifiers modifiers3 = $composer2.currentLocals();
                    ComposerState composerStateC5 = ModifierChain.materialize(weightModifier, $composer2);
                    // Nested column node, set up in the same order as the row: measure policy,
                    // locals, key hash, then modifier.
                    $composer2.startNode();
                    if ($composer2.inserting) {
                        $composer2.createNode(providedValueB2);
                    } else {
                        $composer2.useNode();
                    }
                    ComposerKt.update(measureSetter, layoutScope2, $composer2);
                    ComposerKt.update(localsSetter, modifiers3, $composer2);
                    NodeUpdates.applyKey(compositeKeyHash3, $composer2, keySetter, $composer2, keyBlock);
                    ComposerKt.update(modifierSetter, composerStateC5, $composer2);
                    String name = doc.name;
                    CompositionLocalKey themeKey = LocalTheme.INSTANCE;
                    LabelText.render(name, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((Theme) $composer2.consume(themeKey)).bodyStyle, $composer2, 0, 24960, 110590);
                    int i6 = doc.pages;
                    // Singular only for exactly one: 1 gives "1 page", 0 gives "0 pages" and 12
                    // gives "12 pages".
                    String label = i6 + " page" + (i6 == 1 ? "" : "s");
                    TextAppearance captionStyle = ((Theme) $composer2.consume(themeKey)).captionStyle;
                    CompositionLocalKey colorKey = LocalContentColor.INSTANCE;
                    LabelText.render(label, null, ((ColorScheme) $composer2.consume(colorKey)).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, $composer2, 0, 0, 131066);
                    // Closes the text column only; the row node stays open for the trailing
                    // number.
                    $composer2.end(true);
                    // Only present ids get a trailing number, docIdx + 1, so position 0 shows "1".
                    if (docIdx >= 0) {
                        $composer2.startReplaceGroup(-629130749);
                        String string2 = String.valueOf(docIdx + 1);
                        TextAppearance labelStyle2 = ((Theme) $composer2.consume(themeKey)).labelStyle;
                        long primaryColor = ((ColorScheme) $composer2.consume(colorKey)).primary;
                        LabelText.render(string2, SizeKt.paddingEach(companion, rowPadding, 0.0f, 0.0f, 0.0f, 14), primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle2, $composer2, 48, 0, 131064);
                        $composer2.end(false);
                    } else {
                        // An empty group with its own key keeps the group structure consistent
                        // when an item switches between present and absent.
                        $composer2.startReplaceGroup(-628757788);
                        $composer2.end(false);
                    }
                    // Closes the row node, then this item's replace group.
                    $composer2.end(true);
                    $composer2.end(false);
                } else {
                    $composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
