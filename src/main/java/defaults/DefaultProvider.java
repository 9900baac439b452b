/*
 * Extends j_2 with defaultSpec returning Spec.DEFAULT unless an implementer overrides it.
 */
package defaults;

import e4.j_2;

public interface DefaultProvider extends j_2 {
    default Spec defaultSpec() {
        return Spec.DEFAULT;
    }
}
