/*
 * Insets the crop box of each page of a PDF by a percentage of its own size, then writes the
 * result. invoke checks the percentage, loads sourceFile with PDFBox, replaces each page's crop
 * box in place, and passes the document with both files to PdfAnnotator.saveDocument. The document
 * is closed whether that succeeds or throws, and any checked exception leaves unchecked through
 * sneakyThrow.
 */
package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class CropMarginTask implements Function0<Unit> {
    public final float marginPercent;
    public final File sourceFile;
    public final File outputFile;

    public CropMarginTask(float marginPercent, File sourceFile, File outputFile) {
        this.marginPercent = marginPercent;
        this.sourceFile = sourceFile;
        this.outputFile = outputFile;
    }

    @Override
    public final Unit invoke() {
        try {
            File outputFile = this.outputFile;
            float percent = this.marginPercent;
            // Accepts any value above 0 up to and including 40, so 0.5 passes; NaN fails because
            // both comparisons are false.
            if (!(percent > 0.0f && percent <= 40.0f)) {
                throw new IllegalArgumentException("Use a margin between 1 and 40 percent");
            }
            File sourceFile = this.sourceFile;
            PDDocument pDDocument = PDDocument.load(sourceFile);
            try {
                int numberOfPages = pDDocument.getNumberOfPages();
                for (int i = 0; i < numberOfPages; i++) {
                    PDPage page = pDDocument.getPage(i);
                    PDRectangle cropBox = page.getCropBox();
                    // The same inset comes off both sides, so 10 percent of a 600-point-wide box
                    // removes 60 on the left and 60 on the right, leaving 480.
                    float insetX = (cropBox.getWidth() * percent) / 100.0f;
                    float insetY = (cropBox.getHeight() * percent) / 100.0f;
                    float newWidth = cropBox.getWidth() - (2 * insetX);
                    // Width and height are each clamped to at least 36 points, while the
                    // lower-left corner still moves by the full inset.
                    if (newWidth < 36.0f) {
                        newWidth = 36.0f;
                    }
                    float newHeight = cropBox.getHeight() - (2 * insetY);
                    if (newHeight < 36.0f) {
                        newHeight = 36.0f;
                    }
                    page.setCropBox(new PDRectangle(cropBox.getLowerLeftX() + insetX, cropBox.getLowerLeftY() + insetY, newWidth, newHeight));
                }
                PdfAnnotator.saveDocument(pDDocument, outputFile, sourceFile);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(pDDocument, th);
                }
            }
            pDDocument.close();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
