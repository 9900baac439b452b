/*
 * Moves one page of a PDF to a new position and saves the result to a second file. invoke loads
 * src with PDFBox and builds the page order 0..count-1. It moves the entry at fromIndex to
 * toIndex, imports pages into a new document in that order and saves it through
 * PdfAnnotator.saveDocument. Failures leave invoke unwrapped through throwUnchecked.
 */
package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class PageMover implements Function0<Unit> {
    public final File dest;
    public final int fromIndex;
    public final File src;
    public final int toIndex;

    public PageMover(File src, int fromIndex, int toIndex, File dest) {
        super();
        this.src = src;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.dest = dest;
    }

    @Override
    public final Unit invoke() {
        try {
            File src = this.src;
            File dest = this.dest;
            PDDocument doc = PDDocument.load(src);
            try {
                int count = doc.getNumberOfPages();
                // Indices outside 0..count-1, or equal indices, skip the move: nothing is written
                // to dest and doc is still closed below.
                if (fromIndex >= 0 && fromIndex < count) {
                    if (toIndex >= 0 && toIndex < count && fromIndex != toIndex) {
                        // Example with count 4, fromIndex 0, toIndex 2: [0,1,2,3] drops position 0
                        // to give [1,2,3], then 0 goes in at position 2, giving [1,2,0,3].
                        ArrayList indices = (ArrayList) CollectionsKt.toMutableList(RangesKt.until(0, count));
                        Integer removed = Integer.valueOf(((Number) indices.remove(fromIndex)).intValue());
                        indices.add(toIndex, removed);

                        PDDocument output = new PDDocument();
                        try {
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                int index = ((Number) it.next()).intValue();
                                output.importPage(doc.getPage(index));
                            }
                            PdfAnnotator.saveDocument(output, dest, src);
                        } finally {
                            output.close();
                        }

                    }
                }
            } catch (Throwable e) {
                try {
                    // On this path doc is passed to closeFinally along with the error, and the
                    // close below is skipped.
                    throw e;
                } finally {
                    CloseableKt.closeFinally(doc, e);
                }
            }
            doc.close();
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw throwUnchecked(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as is and the method never
        // returns normally.
        throw (T) thrown;
    }
}
