/*
 * Rewrites a PDF into outputFile in one of two ways picked by kind. With kind 0 it loads
 * sourceFile, imports its pages from last to first into a new document and saves that through
 * PdfAnnotator.saveDocument. Any other kind loads the file, sets creator and producer in its
 * document information and saves it with PDDocument.save. Documents are closed whether the work
 * succeeds or throws, and checked exceptions are rethrown unchecked.
 */
package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

import java.io.File;

/**
 * Kind 0 writes the pages in reverse order; any other value rewrites the creator and
 * producer metadata.
 */
public final class PdfRewriteTask implements Function0<Unit> {
    public final int kind;
    public final File sourceFile;
    public final File outputFile;

    public PdfRewriteTask(File sourceFile, File outputFile, int kind) {
        this.kind = kind;
        this.sourceFile = sourceFile;
        this.outputFile = outputFile;
    }

    @Override
    public final Unit invoke() {
        try {
            switch (this.kind) {
                case 0:
                    File file = this.outputFile;
                    File file2 = this.sourceFile;
                    PDDocument pDDocument = PDDocument.load(file2);
                    try {
                        // The new document is saved and closed in the finally block while the
                        // source is still open; the source is closed only afterwards.
                        PDDocument pDDocument2 = new PDDocument();
                        try {
                            // Counting down from the last index to 0, a 3-page file is imported as
                            // pages 2, 1, 0.
                            for (int numberOfPages = pDDocument.getNumberOfPages() - 1; -1 < numberOfPages; numberOfPages--) {
                                pDDocument2.importPage(pDDocument.getPage(numberOfPages));
                            }
                            PdfAnnotator.saveDocument(pDDocument2, file, file2);
                        } finally {
                            pDDocument2.close();
                        }
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } finally {
                            CloseableKt.closeFinally(pDDocument, th3);
                        }
                    }
                    pDDocument.close();
                    break;
                default:
                    File file3 = this.outputFile;
                    PDDocument pDDocument3 = PDDocument.load(this.sourceFile);
                    try {
                        PDDocumentInformation documentInformation = pDDocument3.getDocumentInformation();
                        // With no information dictionary the metadata is left alone and the file
                        // is still saved.
                        if (documentInformation != null) {
                            String creator = documentInformation.getCreator();
                            // An existing creator is kept and only a missing one gets the fixed
                            // default, while the producer is overwritten every time.
                            if (creator == null) {
                                creator = "QUIRE";
                            }
                            documentInformation.setCreator(creator);
                            documentInformation.setProducer("QUIRE PDF (offline)");
                        }
                        pDDocument3.save(file3);
                    } catch (Throwable th4) {
                        try {
                            throw th4;
                        } finally {
                            CloseableKt.closeFinally(pDDocument3, th4);
                        }
                    }
                    // Closes the document on success; the null cause means there is no exception
                    // to attach.
                    CloseableKt.closeFinally(pDDocument3, null);
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
