package app.templates;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.data.DocumentStore;
import app.data.GuidedTemplate;

import androidx.compose.runtime.MutableState;

import app.pdf2.PdfTaskCoroutine;

/**
 * Fill action for a guided template: prompts for missing fields or starts PDF generation.
 */
public final class FillTemplateAction implements Function0 {
    public final MutableState callback;
    public final CoroutineScope context;
    public final MutableState field;
    public final Function1 listener;
    public final MutableState selection;
    public final Map session;
    public final Context state;
    public final MutableState template;
    public final Function1 view;
    public final DocumentStore store;

    public FillTemplateAction(Map commandDispatcher, CoroutineScope jobScope, MutableState stateHolder, MutableState stateHolder2, Context context, Function1 function1, Function1 function12, MutableState stateHolder3, MutableState stateHolder4, DocumentStore documentStore) {
        this.session = commandDispatcher;
        this.context = jobScope;
        this.field = stateHolder;
        this.template = stateHolder2;
        this.state = context;
        this.listener = function1;
        this.view = function12;
        this.selection = stateHolder3;
        this.callback = stateHolder4;
        this.store = documentStore;
    }

    @Override
    public final Object invoke() {
        // A null template in field makes the click do nothing.
        GuidedTemplate guidedTemplate = (GuidedTemplate) this.field.getValue();
        if (guidedTemplate != null) {
            Map commandDispatcher = this.session;
            List unfilledFields = guidedTemplate.unfilledFields(commandDispatcher);
            // Any unfilled field blocks generation; the joined field list, prefixed "Fill: ", is
            // written into the template holder as prompt text instead.
            if (!unfilledFields.isEmpty()) {
                this.template.setValue("Fill: " + kotlin.collections.CollectionsKt.joinToString(unfilledFields, ", ", "", "", -1, "...", (Function1) field -> ((app.data.GuidedField) field).label));
            } else {
                // Only a fully filled template starts the PdfTaskCoroutine, launched in the
                // captured job scope.
                kotlinx.coroutines.BuildersKt.launch(this.context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (scope, continuation) -> new PdfTaskCoroutine().guidedTemplate(this.state, this.listener, commandDispatcher, this.view, this.selection, guidedTemplate, this.callback, this.store, (kotlin.coroutines.Continuation) continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
