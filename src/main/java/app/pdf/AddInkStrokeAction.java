/*
 * Turns the freehand points gathered for one page into an ink annotation on the view model, then
 * clears the gathered points. Each point is divided by the page's measured width and height, so
 * the stroke is stored as fractions of the page rather than pixels. A stroke is added and saved
 * only when the page has a positive size and at least two points were gathered.
 */
package app.pdf;

import app.data.Annot;
import app.data.AnnotationType;
import app.data.Point;
import base.UnitValue;
import collections.CollectionsUtil;
import collections.EmptyValue;
import functions.Action;
import geometry.PackedOffset;
import layout.Element;
import layout.PositionedElement;
import runtime.MutableValue;

import java.util.ArrayList;
import java.util.List;

public final class AddInkStrokeAction implements Action {
    public final Element $pageSize;
    public final MutableValue $pointsState;
    public final int $pageIndex;
    public final DocViewModel $viewModel;

    public AddInkStrokeAction(Element element, DocViewModel docViewModel, int i, MutableValue mutableValue) {
        this.$pageSize = element;
        this.$viewModel = docViewModel;
        this.$pageIndex = i;
        this.$pointsState = mutableValue;
    }

    @Override
    public final Object invoke() {
        Element element = this.$pageSize;
        // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
        if ((int) (((PositionedElement) element).packedSize >> 32) > 0 && (int) (((PositionedElement) element).packedSize & 4294967295L) > 0) {
            List list = (List) this.$pointsState.getValue();
            DocViewModel docViewModel = this.$viewModel;
            ArrayList arrayList = new ArrayList(CollectionsUtil.capacity(list, 10));
            for (PackedOffset offset : (Iterable<PackedOffset>) list) {
                // Each offset packs two float bit patterns, with x in the high half and y in the
                // low half; for example an x of 150.0 on a page 300 wide becomes 0.5.
                arrayList.add(new Point(Float.intBitsToFloat((int) (offset.packedValue >> 32)) / ((int) (((PositionedElement) element).packedSize >> 32)), Float.intBitsToFloat((int) (offset.packedValue & 4294967295L)) / ((int) (((PositionedElement) element).packedSize & 4294967295L))));
            }
            // A single point or none draws no line, so such a tap is dropped without creating an
            // annotation.
            if (arrayList.size() >= 2) {
                Annot annot = new Annot(this.$pageIndex, AnnotationType.INK, ((Number) docViewModel.color.getValue()).intValue(), docViewModel.strokeWidth.getFloatValue(), null, arrayList, null, null, 929);
                docViewModel.annotations.add(annot);
                // Saving comes after the add, so the stored annotations include the new stroke.
                docViewModel.saveAnnotations();
            }
        }
        // This runs even when the size check fails, so the next stroke always starts from an empty
        // list.
        this.$pointsState.setValue(EmptyValue.EMPTY);
        return UnitValue.INSTANCE;
    }
}
