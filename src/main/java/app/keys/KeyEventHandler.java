/*
 * Declares two callbacks, for preview and regular key handling. Each takes an Android KeyEvent and
 * returns a boolean result.
 */
package app.keys;

import android.view.KeyEvent;

import e4.j_2;

public abstract interface KeyEventHandler extends j_2 {
    boolean onKeyEvent(KeyEvent event);

    boolean onPreviewKeyEvent(KeyEvent event);
}
