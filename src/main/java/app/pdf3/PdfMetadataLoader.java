/*
 * Runs one of five blocking PDF jobs as a coroutine body, chosen by kind. Kind 0 reads the
 * document-information title, author, subject and keywords into a PdfMetadata. Kinds 1, 2, 3 and
 * any other call ThumbnailRenderer.renderThumbnail with 2200, 1800, 220 and 900. invoke builds a
 * fresh instance through create and runs its invokeSuspend with Unit; no branch suspends, so each
 * returns its value directly. Metadata failures yield four empty strings and render failures yield
 * null.
 */
package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;

import app.thumbnail.ThumbnailRenderer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class PdfMetadataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value handed to create, which invoke has already cast to CoroutineScope.
     */
    public Object scope;
    public final int kind;
    public final File file;

    public PdfMetadataLoader(File file, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each case copies file and passes its kind on, except that any kind outside 0 to 3
        // becomes 4. A kind of 7 therefore produces a copy that later takes the default render
        // path with 900.
        switch (kind) {
            case 0: {
                PdfMetadataLoader loader = new PdfMetadataLoader(this.file, completion, 0);
                loader.scope = value;
                return loader;
            }
            case 1: {
                PdfMetadataLoader loader = new PdfMetadataLoader(this.file, completion, 1);
                loader.scope = value;
                return loader;
            }
            case 2: {
                PdfMetadataLoader loader = new PdfMetadataLoader(this.file, completion, 2);
                loader.scope = value;
                return loader;
            }
            case 3: {
                PdfMetadataLoader loader = new PdfMetadataLoader(this.file, completion, 3);
                loader.scope = value;
                return loader;
            }
            default: {
                PdfMetadataLoader loader = new PdfMetadataLoader(this.file, completion, 4);
                loader.scope = value;
                return loader;
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // All cases do the same thing; the kind already stored decides which branch invokeSuspend
        // takes.
        switch (kind) {
            case 0:
                return ((PdfMetadataLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PdfMetadataLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((PdfMetadataLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((PdfMetadataLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PdfMetadataLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String keywords;


        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is rethrown here, before the try blocks, so it escapes as
                // an exception instead of becoming empty metadata or null.
                ResultKt.throwOnFailure(result);
                try {
                    PDDocument doc = PDDocument.load(file);
                    PdfMetadata metadata;
                    try {
                        PDDocumentInformation info = doc.getDocumentInformation();
                        String title = info.getTitle();
                        // Absent fields become empty strings, so PdfMetadata always receives four
                        // non-null values; a PDF with only a title set gives (title, "", "", "").
                        if (title == null) {
                            title = "";
                        }
                        String author = info.getAuthor();
                        if (author == null) {
                            author = "";
                        }
                        String subject = info.getSubject();
                        if (subject == null) {
                            subject = "";
                        }
                        keywords = info.getKeywords();
                        if (keywords == null) {
                            keywords = "";
                        }
                        metadata = new PdfMetadata(title, author, subject, keywords);
                    } catch (Throwable e) {
                        // doc is passed to closeFinally before the rethrow, and the close below is
                        // skipped. The outer catch then turns the error into empty metadata.
                        CloseableKt.closeFinally(doc, e);
                        throw e;
                    }
                    doc.close();
                    return metadata;
                } catch (Throwable th) {
                    // Catches load failures as well as read failures, so a missing or unreadable
                    // file gives the same all-empty result as a PDF with no information fields
                    // set.
                    return new PdfMetadata("", "", "", "");
                }
            }
            case 1: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Object outerResult;
                try {
                    // On success the return of renderThumbnail is passed through unchanged; its
                    // size argument is the only thing that differs between kinds 1, 2, 3 and the
                    // default.
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 2200);
                } catch (Throwable th) {
                    // The caught error becomes a Result.Failure, which is returned as null, so a
                    // render failure reaches the caller as null.
                    outerResult = ResultKt.createFailure(th);
                }

                // Result.Failure is the only marker of a caught error, so a renderer that itself
                // returns null cannot be told apart from one that threw.
                if (outerResult instanceof Result.Failure) {
                    return null;
                } else {
                    return outerResult;
                }
            }
            // Same shape as kind 1: any Throwable from the render, Errors included, is caught and
            // reported as null.
            case 2: {
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 1800);
                } catch (Throwable th) {
                    outerResult = ResultKt.createFailure(th);
                }

                if (outerResult instanceof Result.Failure) {
                    return null;
                } else {
                    return outerResult;
                }
            }
            case 3: {
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 220);
                } catch (Throwable th) {
                    outerResult = ResultKt.createFailure(th);
                }
                if (outerResult instanceof Result.Failure) {
                    return null;
                } else {
                    return outerResult;
                }
            }
            default: {
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 900);
                } catch (Throwable th) {
                    outerResult = ResultKt.createFailure(th);
                }

                if (outerResult instanceof Result.Failure) {
                    return null;
                } else {
                    return outerResult;
                }
            }
        }
    }
}
