/*
 * Forwards the stored file and both callbacks, with the r_2 received as first argument, to
 * FileActions.ShowFileInfoDialog and adds s_2.I(49) as its last argument, since 48 | 1 is 49. Both
 * switch branches make that identical call, so mode does not change the outcome.
 */
package app.pdf;

import gb.a_2;
import gb.c_2;
import gb.e_2;
import java.io.File;
import q2.r_2;
import q2.s_2;
import sa.p_2;

public final class FileContentLambda implements e_2 {
    public final int mode;

    public final File file;
    public final a_2 onAction;
    public final c_2 onSelect;

    public FileContentLambda(File file, a_2 onAction, c_2 onSelect, int i, int mode) {
        this.mode = mode;
        this.file = file;
        this.onAction = onAction;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object valueOne, Object valueTwo) {
        int mode1 = mode;
        // The integer argument is only checked: getClass throws NullPointerException when it is
        // null, and its value is otherwise ignored.
        r_2 $this$invoke = (r_2) valueOne;
        ((Integer) valueTwo).getClass();
        switch (mode1) {
            case 0: {
                int saveFeedbackMessage = 48 | 1;
                int i = s_2.I(saveFeedbackMessage);
                FileActions.ShowFileInfoDialog(file, onAction, onSelect, $this$invoke, i);
                break;
            }
            default: {
                int saveFeedbackMessage = 48 | 1;
                int i = s_2.I(saveFeedbackMessage);
                FileActions.ShowFileInfoDialog(file, onAction, onSelect, $this$invoke, i);
                break;
            }
        }
        return p_2.a;
    }
}
