package app.pdf;

import app.data.PageBookmark;
import base.UnitValue;
import functions.Action;
import functions.Action1;

/**
 * Passes the bookmark's page to the callback. Both kinds do exactly the same thing.
 */
public final class StateForwardAction implements Action {
    public final int kind;
    public final Action1 $callback;
    public final PageBookmark $stateHolder;

    public StateForwardAction(Action1 function1, PageBookmark pageBookmark, int i) {
        this.kind = i;
        this.$callback = function1;
        this.$stateHolder = pageBookmark;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The page is read when the action is invoked, not when it is built, so later
                // changes to the holder are picked up.
                this.$callback.invoke(this.$stateHolder.page);
                return UnitValue.INSTANCE;
            default:
                this.$callback.invoke(this.$stateHolder.page);
                return UnitValue.INSTANCE;
        }
    }
}
