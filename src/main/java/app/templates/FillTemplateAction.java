/*
 * Click handler for making a PDF from a guided template. It reads the current template from
 * templateState and checks the entered values against it. It then either writes a prompt listing
 * the missing fields into errorState, or launches a PdfTaskCoroutine in scope with the values,
 * callbacks, generating and logo states, and the store. The launched work runs after invoke
 * returns.
 */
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

public final class FillTemplateAction implements Function0 {
    public final MutableState logo;
    public final CoroutineScope scope;
    public final MutableState templateState;
    public final Function1 onMessage;
    public final MutableState generating;
    public final Map values;
    public final Context context;
    public final MutableState errorState;
    public final Function1 onOpen;
    public final DocumentStore store;

    public FillTemplateAction(Map values, CoroutineScope scope, MutableState templateState, MutableState errorState, Context context, Function1 onMessage, Function1 onOpen, MutableState generating, MutableState logo, DocumentStore store) {
        this.values = values;
        this.scope = scope;
        this.templateState = templateState;
        this.errorState = errorState;
        this.context = context;
        this.onMessage = onMessage;
        this.onOpen = onOpen;
        this.generating = generating;
        this.logo = logo;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        // A null template in templateState makes the click do nothing.
        GuidedTemplate guidedTemplate = (GuidedTemplate) this.templateState.getValue();
        if (guidedTemplate != null) {
            // The lambda below captures this same map object, so the coroutine sees any later
            // changes made to it.
            Map values = this.values;
            List unfilledFields = guidedTemplate.unfilledFields(values);
            // Any unfilled field blocks generation; the joined field list, prefixed "Fill: ", is
            // written into errorState as prompt text instead.
            if (!unfilledFields.isEmpty()) {
                // Missing fields labeled Name and Date give "Fill: Name, Date". Limit -1 means no
                // truncation, so the "..." marker never appears.
                this.errorState.setValue("Fill: " + kotlin.collections.CollectionsKt.joinToString(unfilledFields, ", ", "", "", -1, "...", (Function1) field -> ((app.data.GuidedField) field).label));
            } else {
                // An empty context and default start mean the coroutine uses scope's context and
                // is scheduled at once. The lambda ignores its own scope argument and returns
                // whatever guidedTemplate returns.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (scope, continuation) -> new PdfTaskCoroutine().guidedTemplate(this.context, this.onMessage, values, this.onOpen, this.generating, guidedTemplate, this.logo, this.store, (kotlin.coroutines.Continuation) continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
