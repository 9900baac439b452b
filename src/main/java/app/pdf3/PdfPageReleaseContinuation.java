/*
 * Keeps the state of PdfReader.getPageSize across suspensions: step label, last result, a document
 * index and a PdfPageKt page carried between steps. Resumption stores the result and re-enters
 * getPageSize with itself.
 */
package app.pdf3;

import io.garrania.pdfiumandroid.suspend.PdfPageKt;

public final class PdfPageReleaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public int documentIndex;
    public PdfPageKt page;
    public final PdfReader reader;

    public PdfPageReleaseContinuation(PdfReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return reader.getPageSize(0, this);
    }
}
