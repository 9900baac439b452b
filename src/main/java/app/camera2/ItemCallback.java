package app.camera2;

import app.data.RecentDoc;

/**
 * Every value runs the same call with the stored item and returns kotlin.Unit.INSTANCE, so value never changes
 * behaviour here. The item is fixed at construction.
 */
public final class ItemCallback implements kotlin.jvm.functions.Function0 {
    public final int value;
    public final kotlin.jvm.functions.Function1 onItemClicked;
    public final RecentDoc item;

    public ItemCallback(kotlin.jvm.functions.Function1 onItemClicked, RecentDoc item, int value) {
        this.value = value;
        this.onItemClicked = onItemClicked;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.value) {
            case 0:
                this.onItemClicked.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.onItemClicked.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.onItemClicked.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            default:
                this.onItemClicked.invoke(this.item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
