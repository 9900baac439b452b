/*
 * A two-argument callback that draws one of two screens from the same captured inputs. A caseIndex
 * of 0 shows FileScreens.showFileBrowser, and any other value shows StoreScreens.MessagesScreen.
 */
package app.docs.ui;

import app.data.DocumentStore;
import app.templates.StoreScreens;

import gb.a_2;
import gb.c_2;

import q2.r_2;
import q2.s_2;

import sa.p_2;

public final class ActionLambda implements gb.e_2 {

    public final DocumentStore state;
    public final a_2 onAction;
    public final c_2 arg2;
    public final c_2 arg3;
    public final int caseIndex;

    public ActionLambda(DocumentStore state, a_2 onAction, c_2 arg2, c_2 arg3, int startIndexInclusive, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.onAction = onAction;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is matched explicitly, so 1, 7 or -1 all fall through to the messages screen.
        switch (caseIndex) {
            case 0: {
                r_2 composer = (r_2) obj;
                ((Integer) obj2).intValue();
                FileScreens.showFileBrowser(state, onAction, arg2, arg3, composer, s_2.I(441));
                break;
            }
            default: {
                r_2 composer = (r_2) obj;
                ((Integer) obj2).intValue();
                StoreScreens.MessagesScreen(state, onAction, arg2, arg3, composer, s_2.I(441));
                break;
            }
        }
        return p_2.a;
    }
}
