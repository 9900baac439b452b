/*
 * Shrinks a list by one element per call while more than one element remains, and calls onEmpty
 * instead once it is down to one or none.
 */
package app.docs.ui;

import camera.internal.t_2;

import app.common.gf_2;

import gb.a_2;

import sa.p_2;

public final class RemoveLastOrCallback implements a_2 {

    public final t_2 list;
    public final a_2 onEmpty;
    public final int caseIndex;

    public RemoveLastOrCallback(t_2 list, a_2 onEmpty, int caseIndex) {
        this.caseIndex = caseIndex;
        this.list = list;
        this.onEmpty = onEmpty;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                t_2 list = this.list;
                // Both cases are identical. With size 3, the element at gf_2.d(list) is removed,
                // leaving 2; with size 1, the list is left as is and onEmpty runs.
                if (list.size() > 1) {
                    list.remove(gf_2.d(list));
                } else {
                    onEmpty.invoke();
                }
                break;
            }
            default: {
                t_2 list = this.list;
                if (list.size() > 1) {
                    list.remove(gf_2.d(list));
                } else {
                    onEmpty.invoke();
                }
                break;
            }
        }
        return p_2.a;
    }
}
