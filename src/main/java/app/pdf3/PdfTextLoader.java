package app.pdf3;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import d8.v6_2;

import app.common.me_2;

import java.io.File;

/**
 * Kind 0 returns all text extracted from the PDF. Any other kind returns db.k_2.d of the file, or
 * "" when the file is null or missing.
 */
public final class PdfTextLoader extends ya.i_2 implements gb.e_2 {

    public final int kind;
    public final File file;

    public PdfTextLoader(File file, wa.c_2 completion, int kind) {
        this.kind = kind;
        this.file = file;
        super(2, completion);
    }

    @Override
    public final wa.c_2 create(Object obj, wa.c_2 completion) {
        // Any nonzero kind is copied as 1. invokeSuspend handles every nonzero kind the same way,
        // so behaviour does not change.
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
                return ((PdfTextLoader) create((rb.a0_2) arg1, (wa.c_2) arg2)).invokeSuspend(sa.p_2.a);
            default:
                return ((PdfTextLoader) create((rb.a0_2) arg1, (wa.c_2) arg2)).invokeSuspend(sa.p_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        switch (kind) {
            case 0:
                xa.a_2 coroutineSingletons = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(obj);
                PDDocument doc = PDDocument.load(file);
                String text;
                try {
                    text = new PDFTextStripper().getText(doc);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // doc goes to v6_2.a with the error here, and with null on success below.
                        v6_2.a(doc, e);
                    }
                }
                v6_2.a(doc, null);
                return text;
            default:
                xa.a_2 coroutineSingletons2 = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(obj);
                File saved = file;
                // A null file and a file that does not exist both give "".
                if (!(saved != null && saved.exists())) {
                    saved = null;
                }
                if (saved != null) {
                    return db.k_2.d(saved);
                }
                return "";
        }
    }
}
