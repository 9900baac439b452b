/*
 * Click handler for a template card. If the flag is false, it calls the skip callback. Otherwise
 * it launches a BackgroundJob in the held scope with the template, selection callback, store,
 * result callback and progress state.
 */
package app.templates;

import coroutines.CoroutineHelpers;
import coroutines.JobScope;

import app.pdf.BackgroundJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import model.DocumentStore;
import app.data.PdfTemplate;

import runtime.StateHolder;

public final class FillOrSkipAction implements Function0 {
    public final boolean context;
    public final JobScope field;
    public final StateHolder listener;
    public final Function2 state;
    public final Function0 view;
    public final Function1 onSelect;
    public final PdfTemplate template;
    public final DocumentStore store;

    public FillOrSkipAction(PdfTemplate pdfTemplate, boolean z, Function0 action, JobScope jobScope, Function1 function1, DocumentStore documentStore, Function2 function2, StateHolder stateHolder) {
        this.template = pdfTemplate;
        this.context = z;
        this.view = action;
        this.field = jobScope;
        this.onSelect = function1;
        this.store = documentStore;
        this.state = function2;
        this.listener = stateHolder;
    }

    @Override
    public final Object invoke() {
        // The boolean held in context picks the path. When it is false, the callback held in view
        // runs synchronously on the caller's thread.
        if (!this.context) {
            this.view.invoke();
        } else {
            // The job is only started here, so invoke returns before the template is processed.
            // The values 7 and 3 pass through unchanged to BackgroundJob and launch.
            CoroutineHelpers.launch(this.field, null, null, new BackgroundJob(this.template, this.onSelect, this.store, this.state, this.listener, null, 7), 3);
        }
        return Unit.INSTANCE;
    }
}
