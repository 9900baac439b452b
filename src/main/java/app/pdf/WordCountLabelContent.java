/*
 * Provides two composer callbacks chosen by kind. Kind 0 treats target as a PageEditViewModel and
 * forwards to FormComposables.editorPanel, passing wordCount and flags derived from charCount. Any
 * other kind treats target as a RecentDoc. Inside one opened node, it draws the document name and
 * then a stats line built from the two counts.
 */
package app.pdf;

import app.data.RecentDoc;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;

public final class WordCountLabelContent implements Function2 {
    public final int kind;
    public final Object target;
    /**
     * In kind 0 this is the value handed to editorPanel, not a word count.
     */
    public final int wordCount;
    /**
     * In kind 0 this supplies the base bits for the editorPanel flags, not a character count.
     */
    public final int charCount;

    public WordCountLabelContent(Object target, int wordCount, int charCount, int kind) {
        this.kind = kind;
        this.target = target;
        this.wordCount = wordCount;
        this.charCount = charCount;
    }

    @Override
    public final Object invoke(Object receiver, Object scope) {
        switch (kind) {
            case 0: {
                PageEditViewModel owner = (PageEditViewModel) this.target;
                q2.r_2 composer = (q2.r_2) receiver;
                ((Integer) scope).intValue();
                // OR-ing with 1 forces the lowest bit on before q2.s_2.I, so 4 becomes 5 and 5
                // stays 5.
                int flags = q2.s_2.I(this.charCount | 1);
                FormComposables.editorPanel(owner, this.wordCount, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                RecentDoc doc = (RecentDoc) this.target;
                q2.r_2 composer = (q2.r_2) receiver;
                int changed = ((Integer) scope).intValue();
                // When composer.S returns false, composer.V runs and the break skips all drawing,
                // so control goes straight to the shared return.
                if (!composer.S(changed & 1, (changed & 3) != 2)) {
                    composer.V();
                    break;
                }
                q1.v_2 layoutScope = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0);
                int hashCode = Long.hashCode(composer.T);
                q2.j1_2 scope2 = composer.l();
                e3.s_2 modifier = e3.a_2.c(e3.p_2.a, composer);
                e4.h.a.getClass();
                e4.b0_2 providedValue = e4.g_2.b;
                composer.d0();
                if (composer.S) {
                    composer.k(providedValue);
                } else {
                    composer.n0();
                }
                q2.s_2.F(e4.g_2.e, layoutScope, composer);
                q2.s_2.F(e4.g_2.d, scope2, composer);
                q2.s_2.u(composer, hashCode, e4.g_2.f);
                q2.s_2.B(composer, e4.g_2.g);
                q2.s_2.F(e4.g_2.c, modifier, composer);
                String str = doc.name;
                q2.q2_2 key = n8_2.a;

                x7_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, ((m8_2) composer.j(key)).h, composer, 0, 24576, 114686);
                // For example, wordCount 12 and charCount 80 give "12 words  ·  80 chars", with
                // two spaces on each side of the middle dot.
                str = this.wordCount + " words  \u00b7  " + this.charCount + " chars";
                p4.n0_2 textStyle = ((m8_2) composer.j(key)).n;

                long color = ((n2.d1_2) composer.j(n2.e1_2.a)).s;

                x7_2.b(str, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
                // This single composer.p(true) pairs with the one composer.d0 above.
                composer.p(true);
                break;
            }
        }
        return Unit.INSTANCE;

    }
}
