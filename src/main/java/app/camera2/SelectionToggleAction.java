package app.camera2;

import app.data.RecentDoc;

import java.util.Set;

/**
 * Behaviour depends only on kind. Kinds 0 and 3 toggle the document id in the set held by state.
 * Every other kind, unknown values included, stores the document itself in state.
 */
public final class SelectionToggleAction implements gb.a_2 {
    public final int kind;

    public final RecentDoc document;

    public final q2.v0_2 state;

    public SelectionToggleAction(RecentDoc document, q2.v0_2 state, int kind) {
        this.kind = kind;
        this.document = document;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Adds the document id to the set, or removes it when already present.
                q2.v0_2 mutableState = this.state;
                Set set = (Set) mutableState.getValue();
                String str = this.document.id;
                // The set in state must hold String ids, because contains is checked against
                // document.id. Case 3 repeats this branch exactly.
                mutableState.setValue(set.contains(str) ? ta.a0_2.a((Set) mutableState.getValue(), str) : ta.a0_2.d((Set) mutableState.getValue(), str));
                return sa.p_2.a;
            case 1:
                this.state.setValue(this.document);
                return sa.p_2.a;
            case 2:
                this.state.setValue(this.document);
                return sa.p_2.a;
            case 3:
                q2.v0_2 mutableState2 = this.state;
                Set set2 = (Set) mutableState2.getValue();
                String str2 = this.document.id;
                mutableState2.setValue(set2.contains(str2) ? ta.a0_2.a((Set) mutableState2.getValue(), str2) : ta.a0_2.d((Set) mutableState2.getValue(), str2));
                return sa.p_2.a;
            case 4:
                this.state.setValue(this.document);
                return sa.p_2.a;
            default:
                this.state.setValue(this.document);
                return sa.p_2.a;
        }
    }
}
