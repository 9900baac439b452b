/*
 * A node that forwards Android key events to its two mutable handlers, which KeyEventElement sets
 * and refreshes. Each event is wrapped in a new ActionDispatcher. A missing handler yields false;
 * otherwise the handler's Boolean result is returned.
 */
package app.keys;

import android.view.KeyEvent;

import e3.r_2;

import gb.c_2;

public final class KeyEventModifierNode extends r_2 implements KeyEventHandler {
    public c_2 onKeyEvent;
    public c_2 onPreviewKeyEvent;

    @Override  // app.keys.KeyEventHandler
    public boolean onKeyEvent(KeyEvent keyEvent) {
        c_2 handler = this.onKeyEvent;
        // The handler must return a non-null Boolean, because the result is cast and unboxed.
        return handler == null ? false : ((Boolean)handler.invoke(new ActionDispatcher(keyEvent))).booleanValue();
    }

    @Override  // app.keys.KeyEventHandler
    public boolean onPreviewKeyEvent(KeyEvent keyEvent) {
        c_2 handler = this.onPreviewKeyEvent;
        return handler == null ? false : ((Boolean)handler.invoke(new ActionDispatcher(keyEvent))).booleanValue();
    }
}
