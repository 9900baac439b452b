/*
 * Helpers for key events. They pack key codes into longs comparable with the KeyCodes constants,
 * map an event's action to a small type number, and attach a KeyEventElement to a modifier with
 * only one of its two handlers set.
 */
package app.keys;

import android.view.KeyEvent;

import e3.s_2;

import gb.c_2;

public abstract class KeyEventUtils {
    public static final long keyOf(KeyEvent keyEvent) {
        return KeyEventUtils.packKeyCode(keyEvent.getKeyCode());
    }

    // Places the key code in the upper 32 bits.
    public static final long packKeyCode(int keyCode) {
        // The low 32 bits are always zero. For example, code 29 gives 29L << 32 = 124554051584.
        int location = KeyCodes.UNSPECIFIED;
        return ((long) keyCode) << 32 | (0 & 0xFFFFFFFFL);
    }

    /**
     * ACTION_DOWN (0) maps to 2, ACTION_UP (1) maps to 1, and any other action maps to 0.
     */
    public static final int type(KeyEvent keyEvent) {
        int v = 0;
        switch(keyEvent.getAction()) {
            case 0: {
                return 2;
            }
            case 1: {
                v = 1;
            }
        }
        return v;
    }

    public static s_2 onPreviewKeyEvent(s_2 modifier, c_2 handler) {
        // The regular slot stays null, so the node's onKeyEvent returns false for this element.
        return modifier.e(new KeyEventElement(handler, null));
    }

    public static s_2 onKeyEvent(s_2 modifier, c_2 handler) {
        // The preview slot stays null, so the node's onPreviewKeyEvent returns false for this
        // element.
        return modifier.e(new KeyEventElement(null, handler));
    }
}
