/*
 * Holds the step label and last result of PdfReader.getBookmarks between suspensions; on
 * resumption it records the result, flags label and calls getBookmarks again with itself as the
 * continuation.
 */
package app.pdf3;

public final class PdfDocumentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final PdfReader reader;

    public PdfDocumentContinuation(PdfReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return reader.getBookmarks(this);
    }
}
