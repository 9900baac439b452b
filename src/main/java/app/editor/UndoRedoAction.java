/*
 * Moves the editor text one step through its history by swapping values between two stacks and a
 * shared state. The direction comes only from argument order. The toolbar builds undo with the
 * undo stack as source and redo with the stacks swapped, so each step in one direction feeds the
 * other stack.
 */
package app.editor;

import camera.internal.t_2;

import app.common.gf_2;

import q2.v0_2;

import u4.w_2;

public final class UndoRedoAction implements gb.a_2 {
    public final int kind;
    public final t_2 source;
    public final t_2 target;
    public final v0_2 state;

    public UndoRedoAction(t_2 source, t_2 target, v0_2 state, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.state = state;
    }

    // Pushes the current value onto the target stack and restores the last entry of the source stack.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    t_2 source = this.source;
                    // With an empty source nothing changes, not even the target, so the history
                    // stays exactly as it was.
                    if (!source.isEmpty()) {
                        t_2 target = this.target;
                        v0_2 state = this.state;
                        target.add((w_2) state.getValue());
                        state.setValue((w_2) source.remove(gf_2.d(source)));
                    }
                    return sa.p_2.a;
                }
            default:
                {
                    t_2 source = this.source;
                    if (!source.isEmpty()) {
                        t_2 target = this.target;
                        v0_2 state = this.state;
                        target.add((w_2) state.getValue());
                        state.setValue((w_2) source.remove(gf_2.d(source)));
                    }
                    return sa.p_2.a;
                }
        }
    }
}
