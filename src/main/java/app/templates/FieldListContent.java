/*
 * Renders one row of a lazy template list. It takes the item scope, index, composer and change
 * flags, looks up the template at that index and draws a clickable card for it. The click handler
 * is a FillOrSkipAction, kept in the composer's remembered slot and rebuilt only when one of the
 * checked inputs changes. The card body is a FieldGroupCard built from the template and the
 * selection state.
 */
package app.templates;

import composables.ComposableLambdas;

import coroutines.JobScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import layout.LayoutDefaults;
import layout.TextDefaults;

import lazylist.ListItemScope;

import material.CardViews;
import material.ColorsLocal;
import material.ContainerColors;
import material.ThemeColors;

import model.DocumentStore;
import app.data.PdfTemplate;

import runtime.ComposerConstants;
import runtime.StateHolder;
import runtime.UiComposer;

import support.ClickableModifiers;

import ui.ComposerState;

public final class FieldListContent implements Function4 {
    public final Function2 onResult;
    public final StateHolder progress;
    public final JobScope scope;
    public final List templates;
    public final Function0 onSkip;
    public final boolean fillEnabled;
    public final Function1 onSelect;
    public final DocumentStore store;
    public final StateHolder selection;

    public FieldListContent(List list, boolean z, Function0 action, JobScope jobScope, DocumentStore documentStore, Function1 function1, Function2 function2, StateHolder stateHolder, StateHolder stateHolder2) {
        this.templates = list;
        this.fillEnabled = z;
        this.onSkip = action;
        this.scope = jobScope;
        this.store = documentStore;
        this.onSelect = function1;
        this.onResult = function2;
        this.progress = stateHolder;
        this.selection = stateHolder2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ListItemScope itemScope = (ListItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        UiComposer composer = (UiComposer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Mask 6 holds the known change state of the item scope. When it is zero, the state is
        // computed: 4 if changed, 2 if unchanged.
        int i = intValue2 & 6;
        int i2 = intValue2;
        if (i == 0) {
            i2 = (composer.changedInstance(itemScope) ? 4 : 2) | intValue2;
        }
        // The index is handled the same way under mask 48, with 32 meaning changed and 16
        // unchanged.
        if ((intValue2 & 48) == 0) {
            i2 |= composer.changedInt(intValue) ? 32 : 16;
        }
        // Skipping is allowed only when the masked flags equal 146, meaning scope unchanged (2),
        // index unchanged (16), bit 128 set and bit 1 clear. For example, flags 146 may skip,
        // while 178 (index changed) must run.
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            // The index must be within templates, because List.get throws otherwise.
            PdfTemplate pdfTemplate = (PdfTemplate) this.templates.get(intValue);
            composer.startReplaceGroup(-2019518785);
            TextDefaults textDefaults = LayoutDefaults.FILL_WIDTH;
            boolean changed = composer.changedBoolean(this.fillEnabled) | composer.changedInstance(this.onSkip) | composer.changed(this.scope) | composer.changed(this.store) | composer.changedInstance(this.onSelect) | composer.changedInstance(this.onResult) | composer.changed(pdfTemplate);
            Object remembered = composer.rememberedValue();
            // The handler is also created on first composition, when the slot still holds EMPTY,
            // so a click always has an action.
            if (changed || remembered == ComposerConstants.EMPTY) {
                remembered = new FillOrSkipAction(pdfTemplate, this.fillEnabled, this.onSkip, this.scope, this.onSelect, this.store, this.onResult, this.progress);
                composer.updateRememberedValue(remembered);
            }
            ComposerState clickable = ClickableModifiers.clickable(textDefaults, false, null, (Function0) remembered, 15);
            ContainerColors colors = CardViews.colors(((ThemeColors) composer.consume(ColorsLocal.KEY)).cardColor, composer);
            StateHolder stateHolder = this.selection;
            // The card content is wrapped in a composable lambda under a fixed key, so its
            // identity survives recomposition.
            CardViews.card(clickable, null, colors, null, ComposableLambdas.create(-450769543, new FieldGroupCard(pdfTemplate, stateHolder), composer), composer, 196608, 26);
            // Closes the replace group opened before the template lookup.
            composer.end(false);
        } else {
            // When skipping, the row's previous output stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
