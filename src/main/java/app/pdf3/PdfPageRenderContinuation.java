/*
 * Keeps the state of PdfReader.getCharIndexAtPos across suspensions: step label and last result,
 * the x and y position and the page index. It also holds a PdfPageKt, a PdfTextPageKt and the
 * Closeable handles kept alongside them. Resumption stores the result, flags label and calls
 * getCharIndexAtPos again with itself as the continuation.
 */
package app.pdf3;

import io.garrania.pdfiumandroid.suspend.PdfPageKt;
import io.garrania.pdfiumandroid.suspend.PdfTextPageKt;

import java.io.Closeable;

public final class PdfPageRenderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public float y;
    public Closeable docHandle;
    public PdfPageKt pageToRenderToBitmap;
    public Closeable textPageHandle;
    public PdfTextPageKt textPageToRenderToBitmap;
    public Object result;

    public int label;

    public int pageIndex;
    public float x;
    public final PdfReader reader;

    public PdfPageRenderContinuation(PdfReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return reader.getCharIndexAtPos(0, 0.0f, 0.0f, this);
    }
}
