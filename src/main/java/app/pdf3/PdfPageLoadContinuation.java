/*
 * Keeps the state of PdfReader.getPageSizePoints across suspensions: step label and last result,
 * plus a Closeable handle, a PdfPageKt page, and document and page indices carried between steps.
 * Resumption stores the result and calls getPageSizePoints again with itself.
 */
package app.pdf3;

import io.garrania.pdfiumandroid.suspend.PdfPageKt;

import java.io.Closeable;

public final class PdfPageLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Closeable docHandle;
    public PdfPageKt page;
    public Object result;

    public int label;
    public int documentIndex;
    public int pageIndex;
    public final PdfReader reader;

    public PdfPageLoadContinuation(PdfReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return reader.getPageSizePoints(0, this);
    }
}
