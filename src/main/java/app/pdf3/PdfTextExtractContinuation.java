/*
 * Keeps the state of PdfReader.getCharBoxes across suspensions: step label, last result, and the
 * page and start indices. It also holds the int counters charCount, index, end, boxIndex and
 * textLength, a PdfTextPageKt with its Closeable handles, and the boxes list. Resumption stores
 * the result and calls getCharBoxes again with itself.
 */
package app.pdf3;

import io.garrania.pdfiumandroid.suspend.PdfTextPageKt;

import java.io.Closeable;
import java.util.ArrayList;

public final class PdfTextExtractContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int charCount;
    public int index;
    public int end;
    public int boxIndex;
    public int textLength;
    public Closeable pageHandle;
    public Closeable textPageHandle;
    public PdfTextPageKt textPage;
    public ArrayList boxes;
    public Object result;
    public int label;
    public int pageIndex;
    public int startIndex;
    public final PdfReader reader;

    public PdfTextExtractContinuation(PdfReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        label |= 0x80000000;
        return reader.getCharBoxes(0, 0, 0, this);
    }
}
