/*
 * Builds the toolbar and screen body by gathering state and callbacks and passing them all to
 * DocumentsScreensKt.screenContent. The constructor stores lists, callbacks and v0_2 state
 * holders. On each invoke that S allows, the code reads the holders' current values and fetches
 * one callback per slot through composer.P. A callback is created and saved with k0 only when the
 * slot holds the n_2.a marker. The listState and onSelect callbacks are also rebuilt when the
 * composer reports those inputs as changed.
 */
package app.camera2;

import app.docs.ui.PickerLauncher;
import app.pdf.FieldStateToggle;
import app.pdf.StateResetAction;
import app.pdf.ValueCallbackAction;
import c.k_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import q2.g_2;
import q2.n_2;
import q2.r_2;
import q2.v0_2;

import java.util.ArrayList;

public final class ToolbarContent implements Function2 {
    public final boolean enabled;
    public final Function0 onCopy;
    public final Function0 onDelete;
    public final v0_2 onDeleteAll;
    public final Function0 onDismiss;
    public final v0_2 onMoreOptions;
    public final v0_2 onRestore;
    public final Function0 onShare;
    public final k_2 listState;
    public final v0_2 isEditing$delegate;
    public final v0_2 isLoading$delegate;
    public final v0_2 isSelected$delegate;
    public final Function1 onSelect;
    public final v0_2 onTag$delegate;
    public final v0_2 query$delegate;
    public final v0_2 selectionState$delegate;
    public final v0_2 sortOrder$delegate;
    public final ArrayList $items;
    public final ArrayList $selectedItems;
    public final v0_2 $title$delegate;
    public final v0_2 onMove$delegate;
    public final v0_2 onRename$delegate;

    /**
     * The 22 parameters arrive in a different order from the field declarations, and these
     * assignments fix the mapping. For example, the 10th argument becomes $title$delegate, and the
     * 19th, a v0_2, becomes onRestore.
     */
    public ToolbarContent(ArrayList arrayList, k_2 fileSaver, Function1 function1, Function0 action, Function0 action2, Function0 action3, ArrayList arrayList2, boolean enabled, Function0 action4, v0_2 mutableState, v0_2 mutableState2, v0_2 mutableState3, v0_2 mutableState4, v0_2 mutableState5, v0_2 mutableState6, v0_2 mutableState7, v0_2 mutableState8, v0_2 mutableState9, v0_2 action5, v0_2 mutableState10, v0_2 mutableState11, v0_2 mutableState12) {
        this.$items = arrayList;
        this.listState = fileSaver;
        this.onSelect = function1;
        this.onCopy = action;
        this.onShare = action2;
        this.onDelete = action3;
        this.$selectedItems = arrayList2;
        this.enabled = enabled;
        this.onDismiss = action4;
        this.$title$delegate = mutableState;
        this.isEditing$delegate = mutableState2;
        this.isLoading$delegate = mutableState3;
        this.onRename$delegate = mutableState4;
        this.onMove$delegate = mutableState5;
        this.onTag$delegate = mutableState6;
        this.isSelected$delegate = mutableState7;
        this.selectionState$delegate = mutableState8;
        this.query$delegate = mutableState9;
        this.onRestore = action5;
        this.sortOrder$delegate = mutableState10;
        this.onDeleteAll = mutableState11;
        this.onMoreOptions = mutableState12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r_2 composer = (r_2) obj;
        int changed = (Integer) obj2;
        // Same gate as the menu entries: S gets changed & 1 and a flag that is false only when the
        // low two bits equal 2, and V runs when S returns false. Either way the method returns
        // Unit.INSTANCE.
        if (!composer.S(changed & 1, (changed & 3) != 2)) {
            composer.V();
        } else {
            // The held value is cast to String, so the title holder must contain a String or null.
            String str = (String) this.$title$delegate.getValue();
            // P returns what this slot stored earlier. The n_2.a marker means nothing is stored
            // yet, so the setter over $title$delegate is created and saved with k0, and later
            // invocations reuse that same instance.
            Object remembered = composer.P();
            g_2 composerEmptyMarker = n_2.a;
            if (remembered == composerEmptyMarker) {
                v0_2 mutableState = this.$title$delegate;
                remembered = new StateSetterLambda(5, mutableState);
                composer.k0(remembered);
            }
            Function1 function1 = (Function1) remembered;
            // Both flags are unboxed, so a holder containing null would throw NullPointerException
            // here.
            boolean booleanValue = ((Boolean) this.isEditing$delegate.getValue()).booleanValue();
            boolean booleanValue2 = ((Boolean) this.isLoading$delegate.getValue()).booleanValue();
            Object remembered2 = composer.P();
            if (remembered2 == composerEmptyMarker) {
                v0_2 mutableState2 = this.isLoading$delegate;
                remembered2 = new ActionLambda(13, mutableState2);
                composer.k0(remembered2);
            }
            Function0 action = (Function0) remembered2;
            Object remembered3 = composer.P();
            if (remembered3 == composerEmptyMarker) {
                v0_2 mutableState3 = this.isEditing$delegate;
                v0_2 mutableState4 = this.$title$delegate;
                v0_2 mutableState5 = this.isLoading$delegate;
                // One callback closes over three holders (isEditing, title and isLoading) together
                // with the code 5.
                remembered3 = new FieldStateToggle(mutableState3, mutableState4, mutableState5, 5);
                composer.k0(remembered3);
            }
            Function0 action2 = (Function0) remembered3;
            // The item and selected counts are read on every invocation and never stored, so they
            // always reflect the lists' sizes at that moment.
            int size = this.$items.size();
            Object remembered4 = composer.P();
            if (remembered4 == composerEmptyMarker) {
                v0_2 mutableState6 = this.onRename$delegate;
                remembered4 = new ActionLambda(14, mutableState6);
                composer.k0(remembered4);
            }
            Function0 action3 = (Function0) remembered4;
            Object remembered5 = composer.P();
            if (remembered5 == composerEmptyMarker) {
                v0_2 mutableState7 = this.onMove$delegate;
                remembered5 = new ActionLambda(15, mutableState7);
                composer.k0(remembered5);
            }
            Function0 action4 = (Function0) remembered5;
            // The extra h(listState) test forces a new PickerLauncher whenever it returns true.
            // Every other callback is built from holders captured once and kept.
            boolean listStateChanged = composer.h(this.listState);
            Object remembered6 = composer.P();
            if (listStateChanged || remembered6 == composerEmptyMarker) {
                remembered6 = new PickerLauncher(this.listState, 3);
                composer.k0(remembered6);
            }
            Function0 action5 = (Function0) remembered6;
            Object remembered7 = composer.P();
            if (remembered7 == composerEmptyMarker) {
                v0_2 mutableState8 = this.onTag$delegate;
                remembered7 = new ActionLambda(16, mutableState8);
                composer.k0(remembered7);
            }
            Function0 action6 = (Function0) remembered7;
            Object remembered8 = composer.P();
            if (remembered8 == composerEmptyMarker) {
                v0_2 mutableState9 = this.isSelected$delegate;
                v0_2 mutableState10 = this.selectionState$delegate;
                // This callback and the one built just below wrap the same two holders and differ
                // only in the codes 10 and 11.
                remembered8 = new StateResetAction(10, mutableState9, mutableState10);
                composer.k0(remembered8);
            }
            Function0 action7 = (Function0) remembered8;
            boolean booleanValue3 = ((Boolean) this.isSelected$delegate.getValue()).booleanValue();
            Object remembered9 = composer.P();
            if (remembered9 == composerEmptyMarker) {
                v0_2 mutableState11 = this.isSelected$delegate;
                v0_2 mutableState12 = this.selectionState$delegate;
                remembered9 = new StateResetAction(11, mutableState11, mutableState12);
                composer.k0(remembered9);
            }
            Function0 action8 = (Function0) remembered9;
            Function1 function12 = this.onSelect;
            // The check is f(onSelect) rather than h, and when it returns true the callback is
            // rebuilt. That callback pairs the current onSelect with the query holder.
            boolean onSelectChanged = composer.f(function12);
            Object remembered10 = composer.P();
            if (onSelectChanged || remembered10 == composerEmptyMarker) {
                v0_2 mutableState13 = this.query$delegate;
                remembered10 = new ValueCallbackAction(7, function12, mutableState13);
                composer.k0(remembered10);
            }
            Function0 action9 = (Function0) remembered10;
            Object remembered11 = composer.P();
            if (remembered11 == composerEmptyMarker) {
                v0_2 mutableState14 = this.onRestore;
                // Despite its name, onRestore is a v0_2 holder, and it is wrapped like the other
                // holders with ActionLambda code 10.
                remembered11 = new ActionLambda(10, mutableState14);
                composer.k0(remembered11);
            }
            Function0 action10 = (Function0) remembered11;
            // The sortOrder holder must contain a DocumentScreenState, or this cast throws
            // ClassCastException. Its paired setter below is a StateSetterLambda with code 6.
            DocumentScreenState documentScreenState = (DocumentScreenState) this.sortOrder$delegate.getValue();
            Object remembered12 = composer.P();
            if (remembered12 == composerEmptyMarker) {
                v0_2 mutableState15 = this.sortOrder$delegate;
                remembered12 = new StateSetterLambda(6, mutableState15);
                composer.k0(remembered12);
            }
            Function1 function13 = (Function1) remembered12;
            int size2 = this.$selectedItems.size();
            Object remembered13 = composer.P();
            if (remembered13 == composerEmptyMarker) {
                v0_2 mutableState16 = this.onDeleteAll;
                remembered13 = new ActionLambda(11, mutableState16);
                composer.k0(remembered13);
            }
            Function0 action11 = (Function0) remembered13;
            Object remembered14 = composer.P();
            if (remembered14 == composerEmptyMarker) {
                v0_2 mutableState17 = this.onMoreOptions;
                remembered14 = new ActionLambda(12, mutableState17);
                composer.k0(remembered14);
            }
            // Passes 26 values in a fixed position order, followed by the composer and the
            // constant 113467440. onCopy, onShare, onDelete, enabled and onDismiss are forwarded
            // unchanged. The last stored callback is cast to Function0 inline rather than held in
            // a local.
            DocumentsScreensKt.screenContent(str, function1, booleanValue, booleanValue2, action, action2, size, action3, action4, action5, action6, action7, booleanValue3, action8, action9, this.onCopy, this.onShare, this.onDelete, action10, documentScreenState, function13, size2, action11, this.enabled, this.onDismiss, (Function0) remembered14, composer, 113467440);
        }
        return Unit.INSTANCE;
    }
}
