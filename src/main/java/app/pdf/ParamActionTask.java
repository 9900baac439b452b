/*
 * Wraps a composable call as a two-argument Kotlin function of a Composer and an int, so it can be
 * stored and invoked later to render either DocumentScreen or ModalSheet. Each constructor fills
 * the shared fields and label, and invoke() switches on label to choose which call receives them.
 * The fields change meaning per branch: name is a String for DocumentScreen but a Function1 for
 * ModalSheet, and flags and mode are the changed and default masks for DocumentScreen but plain
 * int arguments for ModalSheet. Every branch ignores the int passed to invoke().
 */
package app.pdf;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.data.DocumentStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamActionTask implements Function2 {
    // Labels 0 to 5 render DocumentScreen, any other label renders ModalSheet.
    public final int label;
    /**
     * A DocumentStore for labels 0 to 5 and a PageEditViewModel for the ModalSheet branch;
     * invoke() casts it according to label.
     */
    public final Object captured0;
    /**
     * Typed Object because it holds a String for DocumentScreen and a Function1 for ModalSheet.
     */
    public final Object name;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 callback2;
    public final Function0 callback3;
    public final Function1 callback;
    /**
     * For DocumentScreen this is the changed mask, passed on with its low bit set; for ModalSheet
     * it is the second argument.
     */
    public final int flags;
    /**
     * For DocumentScreen this is the default mask, passed through unchanged; for ModalSheet it is
     * the third argument.
     */
    public final int mode;

    /**
     * Builds the ModalSheet variant with label 6, which invoke() reaches through its default
     * branch; here the name slot holds a Function1.
     */
    public ParamActionTask(PageEditViewModel viewModel, int flags, int mode, Function1 callback, Function0 callback2, Function1 name, boolean enabled, boolean visible, Function0 callback3, int changed) {
        this.label = 6;
        this.captured0 = viewModel;
        this.flags = flags;
        this.mode = mode;
        this.callback = callback;
        this.callback2 = callback2;
        this.name = name;
        this.enabled = enabled;
        this.visible = visible;
        this.callback3 = callback3;
    }

    /**
     * Replays DocumentScreen with the captured arguments; the changed mask has its low bit set
     * before updateChangedFlags, so a stored mask of 6 becomes 7 and a mask of 1 stays 1.
     */
    private static final Unit invoke$lambda$0(DocumentStore $store, String $name, boolean $autofill, boolean $bates, Function0 $onFill, Function0 $onDraw, Function1 $onTogglePin, int $$changed, int $$default, Composer composer, int changed) {
        DocumentToolsKt.DocumentScreen($store, $name, $autofill, $bates, $onFill, $onDraw, $onTogglePin, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /**
     * Same body as invoke$lambda$0; labels 0 to 5 differ only in which of these six identical
     * helpers they call.
     */
    private static final Unit invoke$lambda$1(DocumentStore $store, String $name, boolean $autofill, boolean $bates, Function0 $onFill, Function0 $onDraw, Function1 $onTogglePin, int $$changed, int $$default, Composer composer, int changed) {
        DocumentToolsKt.DocumentScreen($store, $name, $autofill, $bates, $onFill, $onDraw, $onTogglePin, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$2(DocumentStore $store, String $name, boolean $autofill, boolean $bates, Function0 $onFill, Function0 $onDraw, Function1 $onTogglePin, int $$changed, int $$default, Composer composer, int changed) {
        DocumentToolsKt.DocumentScreen($store, $name, $autofill, $bates, $onFill, $onDraw, $onTogglePin, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$3(DocumentStore $store, String $name, boolean $autofill, boolean $bates, Function0 $onFill, Function0 $onDraw, Function1 $onTogglePin, int $$changed, int $$default, Composer composer, int changed) {
        DocumentToolsKt.DocumentScreen($store, $name, $autofill, $bates, $onFill, $onDraw, $onTogglePin, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$4(DocumentStore $store, String $name, boolean $autofill, boolean $bates, Function0 $onFill, Function0 $onDraw, Function1 $onTogglePin, int $$changed, int $$default, Composer composer, int changed) {
        DocumentToolsKt.DocumentScreen($store, $name, $autofill, $bates, $onFill, $onDraw, $onTogglePin, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$5(DocumentStore $store, String $name, boolean $autofill, boolean $bates, Function0 $onFill, Function0 $onDraw, Function1 $onTogglePin, int $$changed, int $$default, Composer composer, int changed) {
        DocumentToolsKt.DocumentScreen($store, $name, $autofill, $bates, $onFill, $onDraw, $onTogglePin, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /**
     * Calls ModalSheet with the fixed mask 9 run through updateChangedFlags, so neither flags nor
     * the incoming changed value affects the mask; $unused and $enabled carry flags and mode.
     */
    private static final Unit invoke$lambda$7(PageEditViewModel $store, int $unused, int $enabled, Function1 $onzone, Function0 $onChange, Function1 $onAutoFill, boolean $onMl, boolean $onAddPage, Function0 $onDelete, Composer composer, int changed) {
        DocumentToolsKt.ModalSheet($store, $unused, $enabled, $onzone, $onChange, $onAutoFill, $onMl, $onAddPage, $onDelete, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // object is cast to Composer and object2 to Integer; a second argument of another type
        // throws ClassCastException, and a null one throws NullPointerException when unboxed.
        switch(this.label) {
            case 0: {
                return ParamActionTask.invoke$lambda$0(((DocumentStore)this.captured0), ((String)this.name), this.enabled, this.visible, this.callback2, this.callback3, this.callback, this.flags, this.mode, ((Composer)object), ((Integer)object2).intValue());
            }
            case 1: {
                return ParamActionTask.invoke$lambda$1(((DocumentStore)this.captured0), ((String)this.name), this.enabled, this.visible, this.callback2, this.callback3, this.callback, this.flags, this.mode, ((Composer)object), ((Integer)object2).intValue());
            }
            case 2: {
                return ParamActionTask.invoke$lambda$2(((DocumentStore)this.captured0), ((String)this.name), this.enabled, this.visible, this.callback2, this.callback3, this.callback, this.flags, this.mode, ((Composer)object), ((Integer)object2).intValue());
            }
            case 3: {
                return ParamActionTask.invoke$lambda$3(((DocumentStore)this.captured0), ((String)this.name), this.enabled, this.visible, this.callback2, this.callback3, this.callback, this.flags, this.mode, ((Composer)object), ((Integer)object2).intValue());
            }
            case 4: {
                return ParamActionTask.invoke$lambda$4(((DocumentStore)this.captured0), ((String)this.name), this.enabled, this.visible, this.callback2, this.callback3, this.callback, this.flags, this.mode, ((Composer)object), ((Integer)object2).intValue());
            }
            case 5: {
                return ParamActionTask.invoke$lambda$5(((DocumentStore)this.captured0), ((String)this.name), this.enabled, this.visible, this.callback2, this.callback3, this.callback, this.flags, this.mode, ((Composer)object), ((Integer)object2).intValue());
            }
            // Every label outside 0 to 5 lands here, so a label such as 7 would also treat
            // captured0 as a PageEditViewModel and name as a Function1.
            default: {
                return ParamActionTask.invoke$lambda$7(((PageEditViewModel)this.captured0), this.flags, this.mode, this.callback, this.callback2, ((Function1)this.name), this.enabled, this.visible, this.callback3, ((Composer)object), ((Integer)object2).intValue());
            }
        }
    }

    /**
     * Builds a DocumentScreen variant; label should be 0 to 5, since any other value sends
     * invoke() to the ModalSheet branch, where a non-null String name cannot be cast to Function1.
     */
    public ParamActionTask(DocumentStore store, String name, boolean enabled, boolean visible, Function0 callback2, Function0 callback3, Function1 callback, int flags, int mode, int label) {
        this.label = label;
        this.captured0 = store;
        this.name = name;
        this.enabled = enabled;
        this.visible = visible;
        this.callback2 = callback2;
        this.callback3 = callback3;
        this.callback = callback;
        this.flags = flags;
        this.mode = mode;
    }
}
