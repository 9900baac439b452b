/*
 * Reads two MutableState string fields when invoked and hands them to onSubmit, and mode decides
 * whether they are parsed first and whether they are cleared afterwards.
 */
package app.pdf;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ParseAndSubmitAction implements Function0 {
    public final Function2 onSubmit;
    public final MutableState firstField;
    public final MutableState secondField;
    public final int mode;

    public ParseAndSubmitAction(Function2 onSubmit, MutableState firstField, MutableState secondField, int mode) {
        this.mode = mode;
        this.onSubmit = onSubmit;
        this.firstField = firstField;
        this.secondField = secondField;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Both fields are parsed as integers, and onSubmit runs only if both parse. For
            // example, "3" and "4" submit (3, 4), while "3" and "x" submit nothing. The fields are
            // never cleared in this mode.
            case 0: {
                MutableState rowsState = this.firstField;
                MutableState colsState = this.secondField;
                Integer rows = StringsKt.toIntOrNull((String) rowsState.getValue());
                Integer cols = StringsKt.toIntOrNull((String) colsState.getValue());
                if (rows != null && cols != null) {
                    this.onSubmit.invoke(rows, cols);
                }
                break;
            }
            // Both raw strings are submitted without parsing. Both fields are then set to "", so
            // if onSubmit throws, the clearing is skipped.
            default: {
                MutableState textState = this.firstField;
                String text = (String) textState.getValue();
                MutableState searchState = this.secondField;
                String search = (String) searchState.getValue();
                this.onSubmit.invoke(text, search);
                textState.setValue("");
                searchState.setValue("");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
