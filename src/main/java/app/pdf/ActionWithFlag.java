/*
 * Function0 that reports a step for one signing recipient: it calls the two-argument callback with
 * the recipient's id and -1 when kind is 0, or 1 for any other kind.
 */
package app.pdf;

public final class ActionWithFlag implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 callback;
    public final app.data.SignRecipient recipient;
    public final int kind;

    public ActionWithFlag(kotlin.jvm.functions.Function2 callback, app.data.SignRecipient recipient, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.recipient = recipient;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.jvm.functions.Function2 function2 = this.callback;
        app.data.SignRecipient signRecipient = this.recipient;
        // The step reaches the callback as a boxed Integer second argument; whatever the callback
        // returns is dropped and kotlin.Unit.INSTANCE is returned instead.
        switch (i) {
            case 0:
                function2.invoke(signRecipient.getId(), -1);
                return kotlin.Unit.INSTANCE;
            default:
                function2.invoke(signRecipient.getId(), 1);
                return kotlin.Unit.INSTANCE;
        }
    }
}
