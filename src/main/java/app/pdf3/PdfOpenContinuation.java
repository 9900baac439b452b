/*
 * Keeps the state of PdfReader.openDocument across suspensions: step label, last result, and a
 * ParcelFileDescriptor and PdfReader carried between steps. On resumption it stores the result,
 * flags label and calls openDocument again, passing itself.
 */
package app.pdf3;

import android.os.ParcelFileDescriptor;

public final class PdfOpenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public ParcelFileDescriptor descriptor;
    public PdfReader owner;
    public final PdfReader reader;

    public PdfOpenContinuation(PdfReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return reader.openDocument(null, null, this);
    }
}
