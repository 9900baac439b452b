/*
 * No-argument action that reads a state and passes its value to a callback. Kind 5 reads a
 * Selection, kind 6 passes trimmed text and skips blank text, and every other kind, including 0 to
 * 4, reads a String and passes it unchanged. invoke returns Unit in every branch.
 */
package app.pdf;

import core.Unit;
import functions.Action;
import functions.ValueCallback;
import model.Selection;
import runtime.MutableState;
import runtime.State;
import strings.StringUtils;

public final class ValueCallbackAction implements Action {
    public final int kind;
    public final ValueCallback callback;
    public final MutableState state;

    /**
     * kind only selects the branch; values other than 5 and 6 all behave the same way.
     */
    public ValueCallbackAction(int i, ValueCallback valueCallback, MutableState mutableState) {
        this.kind = i;
        this.callback = valueCallback;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    String value = (String) state.getValue();
                    // The callback's return value is discarded; the action itself returns Unit.
                    callback.invoke(value);
                    break;
                }
            case 1:
                {
                    String value = (String) state.getValue();
                    callback.invoke(value);
                    break;
                }
            case 2:
                {
                    String value = (String) state.getValue();
                    callback.invoke(value);
                    break;
                }
            case 3:
                {
                    String value = (String) state.getValue();
                    callback.invoke(value);
                    break;
                }
            case 4:
                {
                    String value = (String) state.getValue();
                    callback.invoke(value);
                    break;
                }
            case 5:
                {
                    Selection value = (Selection) state.getValue();
                    callback.invoke(value);
                    break;
                }
            case 6:
                {
                    State textState = state;
                    // Blank input is ignored; otherwise the trimmed text is passed on.
                    if (!StringUtils.isBlank((String) textState.getValue())) {
                        // The state is read a second time for trimming, and the callback receives
                        // the trimmed result converted with toString.
                        String trimmed = StringUtils.trim((String) textState.getValue()).toString();
                        callback.invoke(trimmed);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String value = (String) state.getValue();
                    callback.invoke(value);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
