/*
 * Holds one shared DefaultResult built from three nulls, plus a mutable static cache slot.
 */
package app.continuation;

import lookup.DefaultResult;

public abstract class CoroutineDefaults {

    public static final DefaultResult EMPTY = new DefaultResult(null, null, null);
    public static DefaultResult cached;
}
