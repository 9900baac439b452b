/*
 * Looks up an index in a captured list and discards the result; invoke always returns null.
 */
package app.docs.ui;

import java.util.ArrayList;

public final class ListItemGetter implements kotlin.jvm.functions.Function1 {

    public final ArrayList items;
    public final int caseIndex;

    public ListItemGetter(int caseIndex, ArrayList items) {
        this.caseIndex = caseIndex;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        // Every case does the same lookup, so caseIndex changes nothing. The call throws
        // ClassCastException for an index that is not a Number, and IndexOutOfBoundsException for
        // one outside 0 to size-1.
        switch (caseIndex) {
            case 0: {
                items.get(((Number) index).intValue());
                break;
            }
            case 1: {
                items.get(((Number) index).intValue());
                break;
            }
            case 2: {
                items.get(((Number) index).intValue());
                break;
            }
            case 3: {
                items.get(((Number) index).intValue());
                break;
            }
            default: {
                items.get(((Number) index).intValue());
                break;
            }
        }
        return null;
    }
}
