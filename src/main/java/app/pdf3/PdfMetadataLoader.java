package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;

import app.thumbnail.ThumbnailRenderer;

import d8.v6_2;

import app.common.me_2;

import java.io.File;

/**
 * Kind 0 reads the document information. Kinds 1 to 3 and every other value call
 * ThumbnailRenderer.renderThumbnail, each with its own fixed second argument.
 */
public final class PdfMetadataLoader extends ya.i_2 implements gb.e_2 {
    public Object scope;
    public final int kind;
    public final File file;

    public PdfMetadataLoader(File file, wa.c_2 completion, int kind) {
        this.kind = kind;
        this.file = file;
        super(2, completion);
    }

    @Override
    public final wa.c_2 create(Object value, wa.c_2 completion) {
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
        switch (kind) {
            case 0:
                return ((PdfMetadataLoader) create((rb.a0_2) scope, (wa.c_2) completion)).invokeSuspend(sa.p_2.a);
            case 1:
                return ((PdfMetadataLoader) create((rb.a0_2) scope, (wa.c_2) completion)).invokeSuspend(sa.p_2.a);
            case 2:
                return ((PdfMetadataLoader) create((rb.a0_2) scope, (wa.c_2) completion)).invokeSuspend(sa.p_2.a);
            case 3:
                return ((PdfMetadataLoader) create((rb.a0_2) scope, (wa.c_2) completion)).invokeSuspend(sa.p_2.a);
            default:
                return ((PdfMetadataLoader) create((rb.a0_2) scope, (wa.c_2) completion)).invokeSuspend(sa.p_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String keywords;


        switch (kind) {
            case 0: {
                xa.a_2 coroutineSingletons = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                // Any failure to load or read the document returns a PdfMetadata of four empty
                // strings instead of throwing.
                try {
                    PDDocument doc = PDDocument.load(file);
                    PdfMetadata metadata;
                    try {
                        PDDocumentInformation info = doc.getDocumentInformation();
                        String title = info.getTitle();
                        // Each absent field is replaced by "", so a PdfMetadata built here never
                        // holds null.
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
                        // doc is passed to v6_2.a before the rethrow, and the close below is
                        // skipped. The outer catch then turns the error into empty metadata.
                        v6_2.a(doc, e);
                        throw e;
                    }
                    doc.close();
                    return metadata;
                } catch (Throwable th) {
                    return new PdfMetadata("", "", "", "");
                }
            }
            case 1: {
                xa.a_2 coroutineSingletons2 = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 2200);
                } catch (Throwable th) {
                    // The caught error goes through me_2.a. Any result that is an sa.j_2 is
                    // returned as null, so a render failure reaches the caller as null.
                    outerResult = me_2.a(th);
                }

                if (outerResult instanceof sa.j_2) {
                    return null;
                } else {
                    return outerResult;
                }
            }
            case 2: {
                xa.a_2 coroutineSingletons3 = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 1800);
                } catch (Throwable th) {
                    outerResult = me_2.a(th);
                }

                if (outerResult instanceof sa.j_2) {
                    return null;
                } else {
                    return outerResult;
                }
            }
            case 3: {
                xa.a_2 coroutineSingletons4 = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 220);
                } catch (Throwable th) {
                    outerResult = me_2.a(th);
                }
                if (outerResult instanceof sa.j_2) {
                    return null;
                } else {
                    return outerResult;
                }
            }
            default: {
                xa.a_2 coroutineSingletons5 = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                Object outerResult;
                try {
                    outerResult = ThumbnailRenderer.renderThumbnail(file, 900);
                } catch (Throwable th) {
                    outerResult = me_2.a(th);
                }

                if (outerResult instanceof sa.j_2) {
                    return null;
                } else {
                    return outerResult;
                }
            }
        }
    }
}
