/*
 * Draws one row of a bookmark list: a clickable row holding a page icon, a text column and a
 * trailing icon button. When the bookmark's page equals currentPage, the icon tint and the title
 * color switch to the primary color. Tapping the row goes to onPrimaryClick and tapping the button
 * goes to onSecondaryClick, each through a BookmarkClickAction kept in the composer and rebuilt
 * only when its callback or bookmark changes. The title is the bookmark's label, or a page-number
 * text when the label is null or blank, and in that case the second line is left out.
 */
package app.pdf;

import java.util.List;

import app.checks.PreconditionsKt;
import app.core.Unit;
import app.data.PageBookmark;
import app.function.Action;
import app.function.Function1;
import app.function.SessionCallback;
import app.graphics.ImageVector;
import app.icons.IconsKt;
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
import app.runtime.EmptyMarker;
import app.runtime.Modifiers;
import app.text.StringUtils;
import app.typography.TextAppearance;
import app.ui.ActionButton;
import app.ui.ColorScheme;
import app.ui.IconButtonKt;
import app.ui.LabelText;
import app.ui.LocalContentColor;
import app.ui.LocalTheme;
import app.ui.Theme;
import app.util.MathKt;

public final class PageRowContent implements SessionCallback {
    /**
     * The element at each invoked index must be a PageBookmark, or the cast throws.
     */
    public final List pages;
    /**
     * Compared with each bookmark's page to choose the highlighted colors.
     */
    public final int currentPage;
    public final Function1 onPrimaryClick;
    public final Function1 onSecondaryClick;

    public PageRowContent(List $captured0, int i, Function1 $captured2, Function1 $captured3) {
        this.pages = $captured0;
        this.currentPage = i;
        this.onPrimaryClick = $captured2;
        this.onSecondaryClick = $captured3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int $dirty;
        ItemScope $this$LazyColumn = (ItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer $composer2 = (Composer) obj3;
        int $changed = ((Number) obj4).intValue();
        int s = $changed;
        // Same flag handling as the other item lambdas: the scope is checked (4 changed, 2 same)
        // and the index (32 or 16) only when the caller left those bits clear.
        if ((s & 6) == 0) {
            $dirty = ($composer2.changed($this$LazyColumn) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ((s & 48) == 0) {
            $dirty |= $composer2.changedInt(index) ? 32 : 16;
        }
        // The body runs unless the masked flags equal exactly 146; otherwise skipToGroupEnd keeps
        // the previous content.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            PageBookmark bookmark = (PageBookmark) this.pages.get(index);
            $composer2.startReplaceGroup(-1843005103);
            int i = bookmark.page;
            String str = bookmark.label;
            // Bookmark pages and currentPage are compared directly, so both must use the same
            // numbering; only the displayed number adds one.
            boolean selected = i == this.currentPage;
            TextDefaults textDefaults = LayoutDefaults.defaults;
            Function1 function1 = this.onPrimaryClick;
            boolean changed = $composer2.changed(function1) | $composer2.changedInstance(bookmark);
            Object objectP = $composer2.rememberedValue();
            // Held once so both remembered-slot checks compare against the same empty marker.
            EmptyMarker empty = ComposerConstants.Empty;
            if (changed || objectP == empty) {
                // Tag 0 builds the row-click action; the trailing button uses tag 1 with the other
                // callback.
                objectP = new BookmarkClickAction(function1, bookmark, 0);
                $composer2.updateRememberedValue(objectP);
            }
            ComposerState modifier = SizeKt.padding(ClickableKt.clickable(textDefaults, false, null, (Action) objectP, 15), 0.0f, 8, 1);
            VerticalAlignment verticalAlignment = AlignmentConstants.centerVertically;
            RowAlignment rowAlignmentA = RowKt.measurePolicy(LayoutFactory.start, verticalAlignment, $composer2, 48);
            // Key hash and locals are read before the node starts and are written into it right
            // after it is created or reused.
            int compositeKeyHash = Long.hashCode($composer2.compoundKeyHash);
            Modifiers modifiers = $composer2.currentLocals();
            ComposerState composerStateC = ModifierChain.materialize(modifier, $composer2);
            ProvidedValue providedValueB = CompositionLocals.factory;
            $composer2.startNode();
            if ($composer2.inserting) {
                $composer2.createNode(providedValueB);
            } else {
                $composer2.useNode();
            }
            Setter measureSetter = CompositionLocals.setMeasurePolicy;
            ComposerKt.update(measureSetter, rowAlignmentA, $composer2);
            Setter localsSetter = CompositionLocals.setLocalMap;
            ComposerKt.update(localsSetter, modifiers, $composer2);
            Integer keyHash = compositeKeyHash;
            Setter keySetter = CompositionLocals.setKeyHash;
            ComposerKt.updateKey($composer2, keyHash, keySetter);
            ComposeBlock keyBlock = CompositionLocals.keyHashBlock;
            ComposerKt.runBlock($composer2, keyBlock);
            Setter modifierSetter = CompositionLocals.setModifier;
            ComposerKt.update(modifierSetter, composerStateC, $composer2);
            ImageVector icon = IconsKt.pageIcon();
            long iconTint;
            // Each color branch runs in its own replace group with a distinct key, so a row that
            // changes between selected and unselected swaps groups instead of reusing the other
            // branch's slots.
            if (selected) {
                $composer2.startReplaceGroup(-1373903392);
                iconTint = ((ColorScheme) $composer2.consume(LocalContentColor.INSTANCE)).primary;
                $composer2.end(false);
            } else {
                $composer2.startReplaceGroup(-1373901239);
                iconTint = ((ColorScheme) $composer2.consume(LocalContentColor.INSTANCE)).onSurfaceVariant;
                $composer2.end(false);
            }
            ActionButton.icon(icon, null, null, iconTint, $composer2, 48, 4);
            SizeKt.spacer(LayoutDefaults.width(ModifierCompanion.INSTANCE, 12), $composer2);
            if (!(1.0f > 0.0)) {
                PreconditionsKt.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // Weight 1.0 gives the text column the width left between the icon and the trailing
            // button.
            RowWeight weightModifier = new RowWeight(1.0f, true);
            LayoutScope layoutScope = ColumnLayout.measurePolicy(LayoutFactory.top, AlignmentConstants.start, $composer2, 0);
            int compositeKeyHash2 = Long.hashCode($composer2.compoundKeyHash);
            Modifiers modifiers2 = $composer2.currentLocals();
            ComposerState composerStateC2 = ModifierChain.materialize(weightModifier, $composer2);
            $composer2.startNode();
            if ($composer2.inserting) {
                $composer2.createNode(providedValueB);
            } else {
                $composer2.useNode();
            }
            ComposerKt.update(measureSetter, layoutScope, $composer2);
            ComposerKt.update(localsSetter, modifiers2, $composer2);
            NodeUpdates.applyKey(compositeKeyHash2, $composer2, keySetter, $composer2, keyBlock);
            ComposerKt.update(modifierSetter, composerStateC2, $composer2);
            // A null or blank label falls back to the page number: page 4 with label "  " shows
            // the number 5.
            String primary = (str == null || StringUtils.isBlank(str)) ? MathKt.concat(i + 1, "Page ") : str;
            CompositionLocalKey themeKey = LocalTheme.INSTANCE;
            TextAppearance bodyStyle = ((Theme) $composer2.consume(themeKey)).bodyStyle;
            long jB;
            // Selected rows get the primary color and others onSurface, grouped the same way as
            // the icon tint.
            if (selected) {
                $composer2.startReplaceGroup(1044942614);
                jB = ((ColorScheme) $composer2.consume(LocalContentColor.INSTANCE)).primary;
                $composer2.end(false);
            } else {
                $composer2.startReplaceGroup(1044944888);
                jB = ((ColorScheme) $composer2.consume(LocalContentColor.INSTANCE)).onSurface;
                $composer2.end(false);
            }
            LabelText.render(primary, null, jB, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, $composer2, 0, 0, 131066);
            // The page line appears only under a real label, so a fallback title is never shown
            // twice; the empty else group keeps the group structure consistent.
            if (str != null && !StringUtils.isBlank(str)) {
                $composer2.startReplaceGroup(-1966299774);
                String pageLabel = MathKt.concat(i + 1, "Page ");
                TextAppearance smallStyle = ((Theme) $composer2.consume(themeKey)).smallStyle;
                LabelText.render(pageLabel, null, ((ColorScheme) $composer2.consume(LocalContentColor.INSTANCE)).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, $composer2, 0, 0, 131066);
                $composer2.end(false);
            } else {
                $composer2.startReplaceGroup(-1966007661);
                $composer2.end(false);
            }
            // Closes the text column so the trailing button is placed in the row, not in the
            // column.
            $composer2.end(true);
            Function1 function12 = this.onSecondaryClick;
            // Second remembered action, for the trailing button, rebuilt when onSecondaryClick or
            // the bookmark instance changes.
            boolean changed2 = $composer2.changed(function12) | $composer2.changedInstance(bookmark);
            Object objectP2 = $composer2.rememberedValue();
            if (changed2 || objectP2 == empty) {
                objectP2 = new BookmarkClickAction(function12, bookmark, 1);
                $composer2.updateRememberedValue(objectP2);
            }
            // The button's icon content is the shared FormComposables.lambdaSlot51.
            IconButtonKt.iconButton((Action) objectP2, null, false, null, null, FormComposables.lambdaSlot51, $composer2, 1572864, 62);
            // Closes the row node, then this item's replace group.
            $composer2.end(true);
            $composer2.end(false);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
