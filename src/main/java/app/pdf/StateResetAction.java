/*
 * Applies one of thirteen fixed updates to a pair of MutableState holders, chosen by the action
 * code. Codes 0 to 11 each have their own branch. Any other code, including the 12 that the
 * four-argument constructor sets, takes the default branch. That constructor stores busy as the
 * primary state and err as the secondary state.
 */
package app.pdf;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import app.camera2.DocumentsScreensKt;
import billing.BillingManager;
import app.common.gf_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Set;

public final class StateResetAction implements Function0 {
    public final int action;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public StateResetAction(int action, MutableState primaryState, MutableState secondaryState) {
        this.action = action;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    public StateResetAction(Context context, BillingManager bm, MutableState busy, MutableState err) {
        this.action = 12;
        this.primaryState = busy;
        this.secondaryState = err;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                // Both states receive the same ta.t_2.b_3 instance.
                ta.t_2 emptyList = ta.t_2.b_3;
                this.primaryState.setValue(emptyList);
                this.secondaryState.setValue(emptyList);
                break;
            case 1:
                this.primaryState.setValue(null);
                this.secondaryState.setValue(null);
                break;
            case 2:
                // If the primary list is not empty, the secondary state becomes ta.m_2.F of its
                // current list and gf_2.e of the primary list. The primary state is then reset to
                // ta.t_2.b_3 whether or not it was empty.
                MutableState acc = this.primaryState;
                if (!((List) acc.getValue()).isEmpty()) {
                    MutableState sel = this.secondaryState;
                    sel.setValue(ta.m_2.F((List) sel.getValue(), gf_2.e((List) acc.getValue())));
                }
                acc.setValue(ta.t_2.b_3);
                break;
            case 3: {
                this.primaryState.setValue(false);
                this.secondaryState.setValue(null);
                break;
            }
            case 4: {
                // An empty Set leaves the secondary state untouched; this code sets it through
                // DocumentsScreensKt.setFlag, while code 5 sets true directly.
                if (!((Set) this.primaryState.getValue()).isEmpty()) {
                    DocumentsScreensKt.setFlag(this.secondaryState, true);
                }
                break;
            }
            case 5: {
                if (!((Set) this.primaryState.getValue()).isEmpty()) {
                    this.secondaryState.setValue(true);
                }
                break;
            }
            case 6:
                // Codes 6 and 11 both call DocumentsScreensKt.resetStates with the same two
                // holders.
                DocumentsScreensKt.resetStates(this.primaryState, this.secondaryState);
                break;
            case 7:
                DocumentsScreensKt.setVisible(this.primaryState, true);
                this.secondaryState.setValue(false);
                break;
            case 8:
                this.primaryState.setValue(null);
                DocumentsScreensKt.setVisible(this.secondaryState, false);
                break;
            case 9:
                this.primaryState.setValue(null);
                DocumentsScreensKt.setVisible(this.secondaryState, true);
                break;
            case 10:
                this.primaryState.setValue(true);
                this.secondaryState.setValue(ta.v_2.b);
                break;
            case 11:
                DocumentsScreensKt.resetStates(this.primaryState, this.secondaryState);
                break;
            default:
                // The default branch writes a fixed license-key message to the primary state and
                // true to the secondary state.
                this.primaryState
                        .setValue("Google Play checkout is in the Play build. Use a license key here.");
                this.secondaryState.setValue(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
