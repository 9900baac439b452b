/*
 * Holds one static q2_2 codec, built on b3.e_2 with argument 4.
 */
package context;

import q2.q2_2;

public abstract class ProtoCodecs {
    public static final q2_2 codec = new q2_2(new b3.e_2(4));
}
