/*
 * Renders one cell of a reorderable page grid: a draggable column holding a rounded thumbnail box
 * with a position label, followed by a caption based on the page's own number. Each call maps the
 * grid index to a page number through pages; the page's current position is its index in the
 * shared order list, which the remembered drag handler also receives together with the targetIndex
 * and draggedIndex states. targetIndex is read here to choose which cell gets a highlighted
 * border. Dirty bits built from changes to the item scope and index decide whether the cell is
 * emitted or skipped.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.List;

import collections.ImmutableList;
import core.Unit;
import draw.ClipModifiers;
import foundation.DrawModifiers;
import foundation.NodeUpdates;
import format.Texts;
import functions.Callback4;
import graphics.Colors;
import graphics.Shape;
import graphics.Shapes;
import layout.Arrangements;
import layout.BoxLayout;
import layout.BoxScopeInstance;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.LayoutDefaults;
import layout.RowWeight;
import layout.SizeModifiers;
import lazygrid.ItemScope;
import app.ui.ColorScheme;
import material.ColorSchemes;
import app.ui.LabelText;
import material.Typographies;
import material.Typography;
import measure.MeasurePolicy;
import node.ComposeUiNodes;
import node.NodeAction;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;
import pointer.PointerModifiers;
import runtime.Composer;
import runtime.ComposerConstants;
import runtime.ComposerKt;
import runtime.ComposerScopeKey;
import runtime.CompositionLocalKey;
import runtime.MutableState;
import runtime.State;
import shape.RoundedShapes;
import snapshots.StateList;
import text.TextStyle;
import ui.Alignment;
import ui.AlignmentPoint;
import ui.ComposedModifiers;
import ui.ModifierChain;
import ui.ModifierDefaults;
import util.Preconditions;

/**
 * Fields are shared by every call on this instance; calls differ only in item scope, index and
 * flags.
 */
public final class PageThumbnailItem implements Callback4 {
    public final List pages;
    public final StateList order;
    public final float itemHeight;
    public final float dragWidth;
    public final float dragHeight;
    public final MutableState targetIndex;
    public final MutableState draggedIndex;
    public final PageEditViewModel viewModel;

    public PageThumbnailItem(ImmutableList pages, StateList order, float itemHeight, float dragWidth, float dragHeight, MutableState targetIndex, MutableState draggedIndex, PageEditViewModel viewModel) {
        this.pages = pages;
        this.order = order;
        this.itemHeight = itemHeight;
        this.dragWidth = dragWidth;
        this.dragHeight = dragHeight;
        this.targetIndex = targetIndex;
        this.draggedIndex = draggedIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ItemScope itemScope = (ItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changedFlags = ((Number) obj4).intValue();
        int dirty;
        // When bits 1 and 2 (mask 6) are zero, composer.changed on the scope picks 4 or 2; bits 4
        // and 5 (mask 0x30) work the same way for the index with 32 or 16. For example,
        // changedFlags 0, a changed scope and an unchanged index give dirty 4 | 16 = 20.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The page number, not the grid index, keys the order lookup, the drag handler and the
            // pointer input.
            int page = ((Number) pages.get(index)).intValue();
            composer.startReplaceableGroup(217658553);
            Integer pageKey = page;
            StateList order = this.order;
            // position is the page's place in the shared order, which can differ from the grid
            // index.
            int position = order.indexOf(pageKey);
            ModifierChain fillWidth = SizeModifiers.FILL_WIDTH;
            ModifierChain sized = SizeModifiers.height(fillWidth, itemHeight);
            Integer pointerKey = page;
            Integer count = order.size();
            // Bitwise OR makes all four composer.changed calls run instead of stopping at the
            // first true one; the handler is rebuilt when any of them reports a change or the slot
            // still holds EMPTY.
            boolean invalid = composer.changed(order) | composer.changed(page) | composer.changed(dragWidth) | composer.changed(dragHeight);
            Object dragHandler = composer.rememberedValue();
            if (invalid || dragHandler == ComposerConstants.EMPTY) {
                float width = dragWidth;
                float height = dragHeight;
                StateList currentOrder = this.order;
                MutableState target = targetIndex;
                MutableState dragged = draggedIndex;
                PageDragHandler handler = new PageDragHandler(currentOrder, page, target, dragged, width, height);
                composer.updateRememberedValue(handler);
                dragHandler = handler;
            }
            // The page and the current order size are passed as keys along with the remembered
            // handler.
            ModifierChain draggable = PointerModifiers.pointerInput(sized, pointerKey, count, (PointerInputEventHandler) dragHandler);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignment.COLUMN_START, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            ComposerScopeKey localMap = composer.currentCompositionLocalScope();
            ModifierChain columnModifier = ComposedModifiers.materialize(draggable, composer);
            ComposeUiNodes.COMPANION.getClass();
            NodeFactory factory = NodeSetters.constructor;
            composer.startNode();
            // Creates the column node while inserting and uses the current one otherwise, then
            // applies policy, locals, key hash and modifier.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            ComposerKt.set(setMeasurePolicy, columnPolicy, composer);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            ComposerKt.set(setLocalMap, localMap, composer);
            Integer keyHash = hashCode;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            ComposerKt.setKeyHash(composer, keyHash, setKeyHash);
            NodeAction nodeUpdate = NodeSetters.nodeUpdate;
            ComposerKt.applyUpdate(composer, nodeUpdate);
            NodeSetter setModifier = NodeSetters.setModifier;
            ComposerKt.set(setModifier, columnModifier, composer);
            if (!(1.0F > 0.0)) {
                Preconditions.illegalArgument("invalid weight; must be greater than zero");
            }
            // The thumbnail box fills the width, takes weight 1 in the column and is clipped to an
            // 8-radius rounded shape before its card background is drawn.
            ModifierChain weighted = fillWidth.then(new RowWeight(1.0F, true));
            float cornerRadius = 8;
            ModifierChain clipped = ClipModifiers.clip(weighted, RoundedShapes.rounded(cornerRadius));
            CompositionLocalKey colorKey = ColorSchemes.LOCAL;
            long cardColor = ((ColorScheme) composer.consume(colorKey)).cardBackground;
            Shape rectangle = Shapes.RECTANGLE;
            ModifierChain background = DrawModifiers.background(clipped, cardColor, rectangle);
            State target = targetIndex;
            // The cell that is the current drop target gets a highlighted border.
            float borderWidth = ((Number) target.getValue()).intValue() == position ? (float) 2 : 0;
            long borderColor;
            // Each branch opens its own group key, and only the highlighted branch reads the color
            // scheme; for targetIndex 2 and position 2 the border is 2 wide in the highlight
            // color, while any other cell gets width 0 and Colors.NONE.
            if (((Number) target.getValue()).intValue() == position) {
                composer.startReplaceableGroup(-2077349149);
                borderColor = ((ColorScheme) composer.consume(colorKey)).highlight;
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-2077348537);
                composer.endReplaceableGroup(false);
                borderColor = Colors.NONE;
            }
            ModifierChain bordered = DrawModifiers.border(background, borderWidth, borderColor, RoundedShapes.rounded(cornerRadius));
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignment.BOX_START, false);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            ComposerScopeKey localMap2 = composer.currentCompositionLocalScope();
            ModifierChain boxModifier = ComposedModifiers.materialize(bordered, composer);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposerKt.set(setMeasurePolicy, boxPolicy, composer);
            ComposerKt.set(setLocalMap, localMap2, composer);
            NodeUpdates.setKeyHashAndApply(hashCode2, composer, setKeyHash, composer, nodeUpdate);
            ComposerKt.set(setModifier, boxModifier, composer);
            // The thumbnail is the first child of the box, and the label below is drawn above it
            // at the label corner.
            PdfScreens.pageThumbnail(viewModel, page, composer, 8);
            // Adding one turns the 0-based position into the displayed number, so position 0 shows
            // "1".
            position++;
            String pageNumber = String.valueOf(position);
            CompositionLocalKey typographyKey = Typographies.LOCAL;
            TextStyle numberStyle = ((Typography) composer.consume(typographyKey)).pageNumberStyle;
            AlignmentPoint labelCorner = Alignment.LABEL_CORNER;
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            ModifierDefaults empty = ModifierDefaults.INSTANCE;
            ModifierChain aligned = boxScope.align(empty, labelCorner);
            float labelPadding = 4;
            // The label is padded by 4, clipped to a 4-radius shape and drawn on the label
            // background at 0.8 alpha.
            LabelText.text(pageNumber,
                    LayoutDefaults.paddingSymmetric(DrawModifiers.background(ClipModifiers.clip(LayoutDefaults.padding(aligned, labelPadding), RoundedShapes.rounded(labelPadding)), Colors.withAlpha(0.8F, ((ColorScheme) composer.consume(colorKey)).labelBackground),
                    rectangle), labelPadding, 1), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, numberStyle, composer, 0, 0, 131068);
            // Closes the box node, so the caption that follows is emitted in the column below the
            // box.
            composer.endReplaceableGroup(true);
            // Uses page + 1, so page 0 is captioned from the number 1 with the given prefix.
            String caption = Texts.withPrefix(page + 1, "was ");
            TextStyle captionStyle = ((Typography) composer.consume(typographyKey)).captionStyle;
            long captionColor = ((ColorScheme) composer.consume(colorKey)).secondaryText;
            LabelText.text(caption, LayoutDefaults.paddingEdges(empty, 0.0F, 2, 0.0F, 0.0F, 13), captionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0,
                    131064);
            // Closes the column node and then the group opened with startReplaceableGroup, in
            // reverse order of opening.
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
