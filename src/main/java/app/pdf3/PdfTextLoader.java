/*
 * Runs a blocking text read as a coroutine body: invoke builds a fresh instance through create and
 * runs invokeSuspend with Unit, which delegates to load. Nothing suspends, so the text is returned
 * directly. Unlike PdfMetadataLoader, failures are not caught: any Throwable from PDFBox or file
 * reading leaves invokeSuspend unchanged through sneakyThrow.
 */
package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

/**
 * Kind 0 returns all text extracted from the PDF. Any other kind returns the file's text, or
 * "" when the file is null or missing.
 */
public final class PdfTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int kind;
    public final File file;

    public PdfTextLoader(File file, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Kinds other than 0 are stored as 1; both reach the default branch in load, so their
        // behavior is the same.
        switch (kind) {
            case 0:
                return new PdfTextLoader(file, completion, 0);
            default:
                return new PdfTextLoader(file, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                return ((PdfTextLoader) create((CoroutineScope) arg1, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PdfTextLoader) create((CoroutineScope) arg1, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            return load(obj);
        } catch (Throwable thrown) {
            // load declares Throwable, which invokeSuspend cannot; sneakyThrow lets it through
            // without wrapping, so a caller still sees the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is checked at runtime and the method never returns
        // normally.
        throw (T) thrown;
    }

    private Object load(Object obj) throws Throwable {
        switch (kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is rethrown before the file is touched.
                ResultKt.throwOnFailure(obj);
                // If loading fails there is no document to close yet, so the exception goes
                // straight up.
                PDDocument doc = PDDocument.load(file);
                String text;
                try {
                    text = new PDFTextStripper().getText(doc);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // doc goes to closeFinally with the error here, and with null on success below.
                        CloseableKt.closeFinally(doc, e);
                    }
                }
                CloseableKt.closeFinally(doc, null);
                return text;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                File saved = file;
                // An existing file that cannot be read still passes this check, so the exception
                // from readText propagates; the content is always decoded as UTF-8.
                if (!(saved != null && saved.exists())) {
                    saved = null;
                }
                if (saved != null) {
                    return FilesKt.readText(saved, Charsets.UTF_8);
                }
                return "";
        }
    }
}
