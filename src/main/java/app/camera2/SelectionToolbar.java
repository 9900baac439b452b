/*
 * Supplies DocumentsScreensKt.chipRow with a selected count, a merge flag and six actions while
 * selectionMode holds true. invoke counts selected ids and selected PDFs and sets the flag at two
 * or more PDFs. For each action it either reuses the object P returns or builds a new one and
 * passes it to k0. Actions that capture the list, scope, context, store or callbacks are rebuilt
 * when h or f report a change; the rest are built only when P returns q2.n_2.a. When selectionMode
 * is false, only a0 and p(false) run.
 */
package app.camera2;

import app.data.DocKind;
import app.data.DocumentStore;
import app.data.RecentDoc;
import app.document.ActionRunner;
import app.pdf.FieldStateToggle;
import app.pdf.StateResetAction;

import android.content.Context;

import app.common.gf_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class SelectionToolbar implements gb.e_2 {
    public final DocumentStore $settings;
    public final rb.a0_2 $scope;
    public final ArrayList items;
    public final gb.c_2 onMerge;
    public final gb.c_2 onSelect;
    public final q2.v0_2 pendingCount;
    public final q2.v0_2 selectionMode;
    public final q2.v0_2 showDialog;
    public final q2.v0_2 showHelp;
    public final Context context;
    public final gb.c_2 onClear;
    public final q2.v0_2 showMenu;
    public final q2.v0_2 selectedIds;

    public SelectionToolbar(ArrayList items, rb.a0_2 coroutineScope, gb.c_2 function1, Context context, DocumentStore documentStore, gb.c_2 function12, gb.c_2 function13, q2.v0_2 mutableState, q2.v0_2 mutableState2, q2.v0_2 mutableState3, q2.v0_2 mutableState4, q2.v0_2 mutableState5, q2.v0_2 mutableState6) {
        this.items = items;
        this.$scope = coroutineScope;
        this.onMerge = function1;
        this.context = context;
        this.$settings = documentStore;
        this.onSelect = function12;
        this.onClear = function13;
        this.selectionMode = mutableState;
        this.selectedIds = mutableState2;
        this.pendingCount = mutableState3;
        this.showMenu = mutableState4;
        this.showDialog = mutableState5;
        this.showHelp = mutableState6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q2.r_2 composer = (q2.r_2) obj;
        int iIntValue = ((Integer) obj2).intValue();
        // With an Integer of 2 the call is S(0, false), and with 3 it is S(1, true). A false
        // result skips all of the work below, and only V is called.
        if (composer.S(iIntValue & 1, (iIntValue & 3) != 2)) {
            boolean zBooleanValue = ((Boolean) this.selectionMode.getValue()).booleanValue();
            q2.v0_2 mutableState = this.selectionMode;
            if (zBooleanValue) {
                composer.a0(17376002);
                // size counts every selected id, including non-PDF documents and ids not found in
                // items, so it can exceed pdfCount: two images and one PDF selected give size 3
                // and pdfCount 1.
                int size = ((Set) this.selectedIds.getValue()).size();
                ArrayList arrayList = this.items;
                int pdfCount = 0;
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        RecentDoc next = (RecentDoc) it.next();
                        // pdfCount grows only for a selected PDF. The < 0 test is true only if the
                        // count wraps past Integer.MAX_VALUE, and that path calls gf_2.i() and
                        // then executes throw null.
                        if (((Set) this.selectedIds.getValue()).contains(next.id) && next.kind == DocKind.PDF && (pdfCount = pdfCount + 1) < 0) {
                            gf_2.i();
                            throw null;
                        }
                    }
                }
                // z applies the same rule that MergeSelectedAction checks when run, at least two
                // selected PDFs, so both agree on the state they read.
                boolean z = pdfCount >= 2;
                Object objRememberedValue = composer.P();
                q2.g_2 companion = q2.n_2.a;
                // Actions that capture only state holders are built when P returns q2.n_2.a and
                // passed to k0; otherwise the object P returned is cast and reused.
                if (objRememberedValue == companion) {
                    objRememberedValue = new StateResetAction(4, this.selectedIds, this.pendingCount);
                    composer.k0(objRememberedValue);
                }
                gb.a_2 action = (gb.a_2) objRememberedValue;
                // h checks the list, scope, context and store, and f checks the three callbacks.
                // The checks are joined with | rather than ||, so every one runs on each pass.
                // onMerge fills MergeSelectedAction's onBusy slot, onSelect its onMessage slot,
                // and onClear its onOpen slot.
                boolean zChanged = composer.h(arrayList) | composer.h(this.$scope) | composer.f(this.onMerge) | composer.h(this.context) | composer.h(this.$settings) | composer.f(this.onSelect) | composer.f(this.onClear);
                Object objRememberedValue2 = composer.P();
                if (zChanged || objRememberedValue2 == companion) {
                    objRememberedValue2 = new MergeSelectedAction(arrayList, this.selectedIds, this.selectionMode, this.$scope, this.onMerge, this.context, this.$settings, this.onSelect, this.onClear);
                    composer.k0(objRememberedValue2);
                }
                gb.a_2 action2 = (gb.a_2) objRememberedValue2;
                Object objRememberedValue3 = composer.P();
                if (objRememberedValue3 == companion) {
                    objRememberedValue3 = new FieldStateToggle(this.selectedIds, this.showMenu, this.showDialog, 2);
                    composer.k0(objRememberedValue3);
                }
                gb.a_2 action3 = (gb.a_2) objRememberedValue3;
                boolean zChanged2 = composer.h(arrayList) | composer.h(this.context);
                Object objRememberedValue4 = composer.P();
                if (zChanged2 || objRememberedValue4 == companion) {
                    objRememberedValue4 = new ActionRunner(arrayList, this.context, this.selectedIds, this.selectionMode, 9);
                    composer.k0(objRememberedValue4);
                }
                gb.a_2 action4 = (gb.a_2) objRememberedValue4;
                Object objRememberedValue5 = composer.P();
                if (objRememberedValue5 == companion) {
                    objRememberedValue5 = new StateResetAction(5, this.selectedIds, this.showHelp);
                    composer.k0(objRememberedValue5);
                }
                gb.a_2 action5 = (gb.a_2) objRememberedValue5;
                Object objRememberedValue6 = composer.P();
                if (objRememberedValue6 == companion) {
                    objRememberedValue6 = new StateResetAction(6, mutableState, this.selectedIds);
                    composer.k0(objRememberedValue6);
                }
                // The six actions reach chipRow in this order: pendingCount reset, merge,
                // FieldStateToggle, ActionRunner, showHelp reset, selectionMode reset. Swapping
                // two would bind an action to the wrong parameter.
                DocumentsScreensKt.chipRow(size, z, action, action2, action3, action4, action5, (gb.a_2) objRememberedValue6, composer, 14180736);
                composer.p(false);
            } else {
                composer.a0(18655093);
                composer.p(false);
            }
        } else {
            composer.V();
        }
        return sa.p_2.a;
    }
}
