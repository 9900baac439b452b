/*
 * Coroutine continuation for PdfReader.getPageText, carrying values in its public fields between
 * suspensions.
 */
package app.pdf3;

import io.garrania.pdfiumandroid.suspend.PdfTextPageKt;

import java.io.Closeable;

/**
 * Continuation for {@link PdfReader#getPageText}.
 */
public final class ExtractTextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$2;
    public Closeable L$0;
    public Closeable L$1;
    public PdfTextPageKt L$2;
    public Object result;
    public int label;
    public int I$0;
    public int I$1;

    public final PdfReader this$0;

    public ExtractTextContinuation(PdfReader pdfreader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this$0 = pdfreader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        return this$0.getPageText(0, 0, 0, this);
    }
}
