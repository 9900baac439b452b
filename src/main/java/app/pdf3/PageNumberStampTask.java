/*
 * Writes a copy of a PDF with either a centred page-number footer or a faint diagonal watermark
 * drawn on each page. The constructor used sets kind, and both jobs share the same text and file
 * fields. invoke loads sourceFile with PDFBox, appends a new content stream to each page so the
 * existing content stays, and saves to outputFile. Numbering saves through
 * PdfAnnotator.saveDocument, while the watermark calls PDDocument.save directly. Streams and
 * documents are closed on failure through closeFinally, and checked exceptions leave unchecked.
 */
package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import com.tom_roush.pdfbox.util.Matrix;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Two jobs chosen by kind: 0 stamps page numbers, 1 draws a diagonal text watermark on
 * every page.
 */
public final class PageNumberStampTask implements Function0<Unit> {
    public final int kind;
    public final String text;
    public final File sourceFile;
    public final File outputFile;

    /**
     * Only the parameter order picks the job: (File, String, File) gives numbering and (String,
     * File, File) gives the watermark.
     */
    public PageNumberStampTask(File sourceFile, String text, File outputFile) {
        this.kind = 0;
        this.sourceFile = sourceFile;
        this.text = text;
        this.outputFile = outputFile;
    }

    public PageNumberStampTask(String text, File sourceFile, File outputFile) {
        this.kind = 1;
        this.text = text;
        this.sourceFile = sourceFile;
        this.outputFile = outputFile;
    }

    @Override
    public final Unit invoke() {
        try {
            // Any kind other than 0 takes the watermark branch.
            switch (this.kind) {
                case 0:
                    File outputFile = this.outputFile;
                    String text = this.text;
                    File file = this.sourceFile;
                    PDDocument pDDocument = PDDocument.load(file);
                    try {
                        PDFont HELVETICA = PDType1Font.HELVETICA;
                        int numberOfPages = pDDocument.getNumberOfPages();
                        // Unless text contains "%d", the default pattern "Page %d of %d" is used.
                        if (!StringsKt.contains(text, "%d", false)) {
                            text = "Page %d of %d";
                        }
                        for (int i = 0; i < numberOfPages; i++) {
                            PDPage page = pDDocument.getPage(i);
                            Object failure;
                            try {
                                // The page number is 1-based and comes before the total, so page 3
                                // of 10 with the default pattern gives "Page 3 of 10"; a pattern
                                // that String.format rejects, such as one with three %d, is caught
                                // here.
                                failure = String.format(Locale.US, text, Arrays.copyOf(new Object[]{Integer.valueOf(i + 1), Integer.valueOf(numberOfPages)}, 2));
                            } catch (Throwable th) {
                                failure = ResultKt.createFailure(th);
                            }
                            // Any formatting failure falls back to text such as "3 / 10".
                            if (failure instanceof Result.Failure) {
                                failure = (i + 1) + " / " + numberOfPages;
                            }
                            // The same cleaned string is both measured and drawn, so the centring
                            // matches what appears.
                            String replaceUnsupportedChars = PdfAnnotator.replaceUnsupportedChars((String) failure);
                            Object failure2;
                            try {
                                // Helvetica widths are in thousandths of the font size, so a
                                // 2000-unit string at 9 points is 18 points wide; if measuring
                                // throws, 40 points is assumed.
                                failure2 = Float.valueOf((HELVETICA.getStringWidth(replaceUnsupportedChars) / 1000.0f) * 9.0f);
                            } catch (Throwable th2) {
                                failure2 = ResultKt.createFailure(th2);
                            }
                            if (failure2 instanceof Result.Failure) {
                                failure2 = Float.valueOf(40.0f);
                            }
                            float floatValue = ((Number) failure2).floatValue();
                            PDRectangle cropBox = page.getCropBox();
                            // The stream appends with compression on and resetContext on, so
                            // graphics state left by the page's earlier content is restored before
                            // drawing.
                            PDPageContentStream pDPageContentStream = new PDPageContentStream(pDDocument, page, PDPageContentStream.AppendMode.APPEND, true, true);
                            try {
                                pDPageContentStream.beginText();
                                pDPageContentStream.setFont(HELVETICA, 9.0f);
                                pDPageContentStream.setNonStrokingColor(96, 92, 86);
                                // Centres the text in the crop box and puts the baseline 16 points
                                // above its bottom; for a 612-point box at x 0 and an 18-point
                                // string, x is (612 - 18) / 2 = 297.
                                pDPageContentStream.newLineAtOffset(((cropBox.getWidth() - floatValue) / 2.0f) + cropBox.getLowerLeftX(), cropBox.getLowerLeftY() + 16.0f);
                                pDPageContentStream.showText(replaceUnsupportedChars);
                                pDPageContentStream.endText();
                            } catch (Throwable th3) {
                                // On failure the stream is closed with the failure attached and
                                // the failure is rethrown; otherwise it is closed after each page
                                // is drawn.
                                try {
                                    throw th3;
                                } catch (Throwable th4) {
                                    CloseableKt.closeFinally(pDPageContentStream, th3);
                                    throw th4;
                                }
                            }
                            pDPageContentStream.close();
                        }
                        PdfAnnotator.saveDocument(pDDocument, outputFile, file);
                    } catch (Throwable th5) {
                        try {
                            throw th5;
                        } finally {
                            CloseableKt.closeFinally(pDDocument, th5);
                        }
                    }
                    pDDocument.close();
                    return Unit.INSTANCE;
                default:
                    File outputFile2 = this.outputFile;
                    String text2 = this.text;
                    // Returns before opening any file when text2 is blank, so no output is written.
                    if (StringsKt.isBlank(text2)) {
                        return Unit.INSTANCE;
                    }
                    PDDocument pDDocument2 = PDDocument.load(this.sourceFile);
                    try {
                        PDFont HELVETICA_BOLD = PDType1Font.HELVETICA_BOLD;
                        // Characters below space or from 256 up become '?', so a tab or an en dash
                        // turns into '?', while Latin-1 letters such as 'é' are kept.
                        ArrayList arrayList = new ArrayList(text2.length());
                        for (int i2 = 0; i2 < text2.length(); i2++) {
                            char charAt = text2.charAt(i2);
                            if (!(' ' <= charAt && charAt < 256)) {
                                charAt = '?';
                            }
                            arrayList.add(Character.valueOf(charAt));
                        }
                        // Empty separator, prefix and postfix with limit -1 rebuild the filtered
                        // characters into one string of the same length.
                        String safeText = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
                        // Width at 54 points, measured once before the loop because the text and
                        // font are the same on every page.
                        float dimension = (HELVETICA_BOLD.getStringWidth(safeText) / 1000.0f) * 54.0f;
                        double toRadians = Math.toRadians(45.0d);
                        int numberOfPages2 = pDDocument2.getNumberOfPages();
                        for (int i3 = 0; i3 < numberOfPages2; i3++) {
                            PDPage page2 = pDDocument2.getPage(i3);
                            // The watermark is placed by the media box, while the footer uses the
                            // crop box.
                            float width = page2.getMediaBox().getWidth();
                            float height = page2.getMediaBox().getHeight();
                            PDPageContentStream pDPageContentStream2 = new PDPageContentStream(pDDocument2, page2, PDPageContentStream.AppendMode.APPEND, true, true);
                            try {
                                PDExtendedGraphicsState pDExtendedGraphicsState = new PDExtendedGraphicsState();
                                // Alpha 0.16 for fill and stroke, set before beginText, makes the
                                // grey text faint.
                                pDExtendedGraphicsState.setNonStrokingAlphaConstant(Float.valueOf(0.16f));
                                pDExtendedGraphicsState.setStrokingAlphaConstant(Float.valueOf(0.16f));
                                pDPageContentStream2.setGraphicsStateParameters(pDExtendedGraphicsState);
                                pDPageContentStream2.beginText();
                                pDPageContentStream2.setFont(HELVETICA_BOLD, 54.0f);
                                pDPageContentStream2.setNonStrokingColor(120, 120, 120);
                                // The start point is pulled back from the centre by half the text
                                // width along the 45-degree line, then raised 18 points; on a 612
                                // by 792 page with 300-point text it is about (306 - 106.1, 396 -
                                // 106.1 + 18) = (199.9, 307.9).
                                double halfWidth = dimension / 2.0f;
                                // Rotate around the page centre so the text runs diagonally through it.
                                pDPageContentStream2.setTextMatrix(Matrix.getRotateInstance(toRadians,
                                        (float) (width / 2.0f - Math.cos(toRadians) * halfWidth),
                                        (float) (height / 2.0f - halfWidth * Math.sin(toRadians) + 18.0f)));
                                pDPageContentStream2.showText(safeText);
                                pDPageContentStream2.endText();
                            } catch (Throwable th6) {
                                try {
                                    throw th6;
                                } catch (Throwable th7) {
                                    CloseableKt.closeFinally(pDPageContentStream2, th6);
                                    throw th7;
                                }
                            }
                            pDPageContentStream2.close();
                        }
                        pDDocument2.save(outputFile2);
                    } catch (Throwable th8) {
                        try {
                            throw th8;
                        } finally {
                            CloseableKt.closeFinally(pDDocument2, th8);
                        }
                    }
                    pDDocument2.close();
                    return Unit.INSTANCE;
            }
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
