/*
 * Context element that exposes the list from its r_2 source and identifies itself with one static
 * n7.g_2 key. Its u, x and t calls each pass this element and the argument to the matching o0.g_2
 * helper, so their behaviour lives there.
 */
package context;

import java.util.List;

import q2.r_2;

import r2.j0_2;

public final class ContextElement implements j0_2, wa.f_2 {
    /**
     * A single static key, so getKey returns the same object for every instance.
     */
    public static final n7.g_2 key = new n7.g_2(4);

    public final r_2 source;

    public ContextElement(r_2 composer) {
        this.source = composer;
    }

    @Override
    public final List c(Integer name) {
        // The name argument is ignored, and every call returns whatever source.I() gives.
        return source.I();
    }

    @Override
    public final wa.g_2 getKey() {
        return key;
    }

    @Override
    public final Object k(gb.e_2 operation, Object obj) {
        // The accumulator goes first and this element second, with the operation's result returned
        // unchanged.
        return operation.invoke(obj, this);
    }

    @Override
    public final wa.h u(wa.h context) {
        return o0.g_2.c(this, context);
    }

    @Override
    public final wa.h x(wa.g_2 elementKey) {
        return o0.g_2.b(this, elementKey);
    }

    @Override
    public final wa.f_2 t(wa.g_2 elementKey) {
        return o0.g_2.a(this, elementKey);
    }
}
