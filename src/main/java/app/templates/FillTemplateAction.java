package app.templates;

import android.content.Context;

import collections.JoinUtils;

import coroutines.CoroutineHelpers;
import coroutines.JobScope;
import coroutines.LabelFormatter;

import forms.CommandDispatcher;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import model.DocumentStore;
import app.data.GuidedTemplate;

import runtime.StateHolder;

import app.pdf2.PdfTaskCoroutine;

/**
 * Fill action for a guided template: prompts for missing fields or starts PDF generation.
 */
public final class FillTemplateAction implements Function0 {
    public final StateHolder callback;
    public final JobScope context;
    public final StateHolder field;
    public final Function1 listener;
    public final StateHolder selection;
    public final CommandDispatcher session;
    public final Context state;
    public final StateHolder template;
    public final Function1 view;
    public final DocumentStore store;

    public FillTemplateAction(CommandDispatcher commandDispatcher, JobScope jobScope, StateHolder stateHolder, StateHolder stateHolder2, Context context, Function1 function1, Function1 function12, StateHolder stateHolder3, StateHolder stateHolder4, DocumentStore documentStore) {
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
            CommandDispatcher commandDispatcher = this.session;
            ArrayList unfilledFields = guidedTemplate.unfilledFields(commandDispatcher);
            // Any unfilled field blocks generation; the joined field list, prefixed "Fill: ", is
            // written into the template holder as prompt text instead.
            if (!unfilledFields.isEmpty()) {
                this.template.setValue("Fill: " + JoinUtils.joinToString(unfilledFields, null, null, null, new LabelFormatter(23), 31));
            } else {
                // Only a fully filled template starts the PdfTaskCoroutine, launched in the
                // captured job scope.
                CoroutineHelpers.launch(this.context, null, null, new PdfTaskCoroutine(this.state, this.listener, commandDispatcher, this.view, this.selection, guidedTemplate, this.callback, this.store, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
