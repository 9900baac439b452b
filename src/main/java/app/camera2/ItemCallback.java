package app.camera2;

import app.data.RecentDoc;

/**
 * Every value runs the same call with the stored item and returns sa.p_2.a, so value never changes
 * behaviour here. The item is fixed at construction.
 */
public final class ItemCallback implements gb.a_2 {
    public final int value;
    public final gb.c_2 onItemClicked;
    public final RecentDoc item;

    public ItemCallback(gb.c_2 function1, RecentDoc recentDoc, int i) {
        this.value = i;
        this.onItemClicked = function1;
        this.item = recentDoc;
    }

    @Override
    public final Object invoke() {
        switch (this.value) {
            case 0:
                this.onItemClicked.invoke(this.item);
                return sa.p_2.a;
            case 1:
                this.onItemClicked.invoke(this.item);
                return sa.p_2.a;
            case 2:
                this.onItemClicked.invoke(this.item);
                return sa.p_2.a;
            default:
                this.onItemClicked.invoke(this.item);
                return sa.p_2.a;
        }
    }
}
