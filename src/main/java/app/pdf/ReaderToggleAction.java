/*
 * Bundles several reader actions over one view model, chosen by kind: undoing the last annotation,
 * reading the zoom or page count, and cycling the reader theme. Kinds 1, 2 and the default return
 * a float rather than Unit.
 */
package app.pdf;

import base.UnitValue;
import camera.internal.Document;
import app.common.CollectionsHelper;
import errors.NoWhenBranchException;
import functions.Action;

public final class ReaderToggleAction implements Action {
    public final int kind;
    public final DocViewModel $viewModel;

    public ReaderToggleAction(DocViewModel docViewModel, int i) {
        this.kind = i;
        this.$viewModel = docViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Document document = this.$viewModel.annotations;
                // An empty list is left alone, so undo with no annotations neither removes nor
                // saves anything.
                if (!document.isEmpty()) {
                    // The newest annotation, at the last index, is removed and the rest are then
                    // persisted.
                    document.remove(CollectionsHelper.lastIndex(document));
                    this.$viewModel.saveAnnotations();
                }
                return UnitValue.INSTANCE;
            case 1:
                return this.$viewModel.zoom.getFloatValue();
            case 2:
                return this.$viewModel.pageCount.getFloatValue();
            case 3:
                ReaderTheme readerTheme = (ReaderTheme) this.$viewModel.readerTheme.getValue();
                // Cycles by ordinal: 0 goes to SEPIA, 1 to NIGHT and 2 to NORMAL, and any ordinal
                // above 2 throws.
                int ordinal = readerTheme.ordinal();
                if (ordinal == 0) {
                    readerTheme = ReaderTheme.SEPIA;
                } else if (ordinal == 1) {
                    readerTheme = ReaderTheme.NIGHT;
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchException(0);
                    }
                    readerTheme = ReaderTheme.NORMAL;
                }
                this.$viewModel.readerTheme.setValue(readerTheme);
                return UnitValue.INSTANCE;
            default:
                // Any kind other than 0 to 3 returns the page count, the same as kind 2.
                return this.$viewModel.pageCount.getFloatValue();
        }
    }
}
