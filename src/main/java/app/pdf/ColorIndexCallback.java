/*
 * Handles a pointer event for one colour entry. It stores that entry's position in the shared
 * items list into indexState and resets offsetState to the zero offset, so the index and the
 * offset always change together.
 */
package app.pdf;

import gb.Function1;
import k3.Offset;
import q2.MutableState;
import sa.Unit;

public final class ColorIndexCallback implements Function1 {
    public final c3.t_2 items;
    public final int item;
    public final MutableState indexState;
    public final MutableState offsetState;

    public ColorIndexCallback(c3.t_2 items, int item, MutableState indexState, MutableState offsetState) {
        this.items = items;
        this.item = item;
        this.indexState = indexState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke(Object obj) {
        long position = ((Offset) obj).packedValue;
        Integer value = this.item;
        // The stored item is boxed and searched for in items, so the value written to indexState
        // is its position in the list as it stands now.
        Integer index = this.items.indexOf(value);
        this.indexState.setValue(index);
        Offset zero = new Offset(0L);
        this.offsetState.setValue(zero);
        return Unit.INSTANCE;
    }
}
