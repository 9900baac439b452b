/*
 * Coroutine continuation for PdfReader.renderPage, carrying values, including a Bitmap and a
 * String, in its public fields between suspensions.
 */
package app.pdf3;

import android.graphics.Bitmap;

import io.garrania.pdfiumandroid.suspend.PdfPageKt;

import java.io.Closeable;

/**
 * Continuation for {@link PdfReader#renderPage}.
 */
public final class RenderPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$2;
    public boolean Z$0;
    public String L$0;
    public Closeable L$1;
    public PdfPageKt L$2;
    public Bitmap L$3;
    public Object result;
    public int label;
    public int I$0;
    public int I$1;

    public final PdfReader this$0;

    public RenderPageContinuation(PdfReader pdfreader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this$0 = pdfreader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        return this$0.renderPage(0, 0, false, this);
    }
}
