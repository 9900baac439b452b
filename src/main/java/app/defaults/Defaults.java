/*
 * Holds one shared l_2 instance, built with 1, as DEFAULT.
 */
package app.defaults;

import u4.l_2;

public abstract class Defaults {
    public static final l_2 DEFAULT;

    static {
        DEFAULT = new l_2(1);
    }
}
