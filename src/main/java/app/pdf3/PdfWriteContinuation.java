/*
 * Keeps the step label and last result of PdfAnnotator.readFile across suspensions; on resumption
 * it stores the result, flags label and calls readFile again with itself as the continuation.
 */
package app.pdf3;

public final class PdfWriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final PdfAnnotator annotator;

    public PdfWriteContinuation(PdfAnnotator annotator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.annotator = annotator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return annotator.readFile(null, this);
    }
}
