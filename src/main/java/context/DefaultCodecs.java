/*
 * Holds one static q2_2 codec, built on b3.e_2 with argument 3.
 */
package context;

import q2.q2_2;

public abstract class DefaultCodecs {
    public static final q2_2 codec = new q2_2(new b3.e_2(3));
}
