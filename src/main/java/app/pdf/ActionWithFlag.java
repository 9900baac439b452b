package app.pdf;

/**
 * Invokes the callback with the recipient's id and a step: -1 for case 0, and +1 for every other
 * case.
 */
public final class ActionWithFlag implements gb.a_2 {
    public final gb.e_2 callback;
    public final app.data.SignRecipient recipient;
    public final int $case;

    public ActionWithFlag(gb.e_2 function2, app.data.SignRecipient signRecipient, int i) {
        this.$case = i;
        this.callback = function2;
        this.recipient = signRecipient;
    }

    @Override
    public final Object invoke() {
        int i = this.$case;
        gb.e_2 function2 = this.callback;
        app.data.SignRecipient signRecipient = this.recipient;
        switch (i) {
            case 0:
                function2.invoke(signRecipient.id, -1);
                return sa.p_2.a;
            default:
                function2.invoke(signRecipient.id, 1);
                return sa.p_2.a;
        }
    }
}
