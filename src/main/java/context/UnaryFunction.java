/*
 * Subclass of a9.e_2 whose constructor always passes 1 to the superclass.
 */
package context;

public final class UnaryFunction extends a9.e_2 {
    public UnaryFunction(Object o) {
        super(1);
    }
}
