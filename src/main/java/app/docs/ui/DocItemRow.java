/*
 * Draws one document-list row per call. It looks up the document at the given index in items,
 * reuses or builds a FileSelectionHandler for that document, and passes both to
 * FileScreens.showFileRow.
 */
package app.docs.ui;

import app.data.DocumentStore;

import camera.internal.t_2;

import java.util.ArrayList;

import gb.c_2;

import q2.n_2;
import q2.r_2;
import q2.v0_2;

import rb.a0_2;

import sa.p_2;

public final class DocItemRow implements gb.g_2 {

    public final t_2 state;
    public final c_2 onClick;
    public final ArrayList items;
    public final v0_2 errorState;
    public final DocumentStore fileStore;
    public final c_2 onOpen;
    public final v0_2 loadingState;
    public final a0_2 scope;

    public DocItemRow(t_2 state, c_2 onClick, c_2 onOpen, ArrayList items, DocumentStore fileStore, v0_2 errorState, v0_2 loadingState, a0_2 scope) {
        this.items = items;
        this.onClick = onClick;
        this.scope = scope;
        this.fileStore = fileStore;
        this.onOpen = onOpen;
        this.state = state;
        this.errorState = errorState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        int bits;
        s1.b_2 item = (s1.b_2) obj;
        int index = ((Number) obj2).intValue();
        r_2 composer = (r_2) obj3;
        int paramBits = ((Number) obj4).intValue();
        // The mask-6 field is filled from composer.f(item) only when the caller left it clear. For
        // example, paramBits 0 with f true gives 4, and with d(index) false adding 16 the total is
        // 20. Then bits & 147 is 16, which is not 146, so the second argument is true.
        if ((paramBits & 6) == 0) {
            bits = paramBits | (composer.f(item) ? 4 : 2);
        } else {
            bits = paramBits;
        }
        if ((paramBits & 48) == 0) {
            bits |= composer.d(index) ? 32 : 16;
        }
        if (composer.S(bits & 1, (bits & 147) != 146)) {
            // items.get throws IndexOutOfBoundsException for an index past the list, before the
            // a0/p(false) pair begins.
            b6.a_2 doc = (b6.a_2) items.get(index);
            composer.a0(-466995477);
            boolean changed = composer.h(doc);
            c_2 function1Onclick = onClick;
            // Only doc, onClick, scope, fileStore and onOpen feed the change check. A reused
            // handler keeps whatever loadingState, state and errorState it was built with.
            boolean changed2 = changed | composer.f(function1Onclick) | composer.h(scope) | composer.h(fileStore);
            c_2 function1OnOpen = onOpen;
            boolean changed3 = changed2 | composer.f(function1OnOpen);
            Object callback = composer.P();
            if (changed3 || callback == n_2.a) {
                v0_2 loadingState2 = loadingState;
                t_2 state2 = state;
                v0_2 errorState2 = errorState;
                a0_2 scope2 = scope;
                DocumentStore fileStore2 = fileStore;
                // The row's onClick goes into the handler's onError slot, so it receives the
                // unsupported-type message.
                FileSelectionHandler handler = new FileSelectionHandler(doc, state2, function1Onclick, scope2, errorState2, fileStore2, function1OnOpen, loadingState2);
                composer.k0(handler);
                callback = handler;
            }
            FileScreens.showFileRow(doc, (gb.a_2) callback, composer, 0);
            composer.p(false);
        } else {
            composer.V();
        }
        return p_2.a;
    }
}
