package app.pdf;

import app.data.PageBookmark;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the bookmark's page to the callback. Both kinds do exactly the same thing.
 */
public final class StateForwardAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final PageBookmark bookmark;

    public StateForwardAction(Function1 callback, PageBookmark bookmark, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.bookmark = bookmark;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The page is read when the action is invoked, not when it is built, so later
                // changes to the bookmark are picked up.
                this.callback.invoke(this.bookmark.getPage());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.bookmark.getPage());
                return Unit.INSTANCE;
        }
    }
}
