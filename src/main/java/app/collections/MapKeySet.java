/*
 * Exposes a v2.b_2 map as a set of its keys. c() reports the map's n field, contains asks the
 * map's containsKey, and iteration hands the stored start object and the map to an i0_2 iterator.
 * EMPTY is built once, from the map's A instance with one shared marker object as both start and
 * sentinel.
 */
package app.collections;

import f1.i0_2;

import java.util.Iterator;

import t2.e_2;

import ta.h;

public final class MapKeySet extends h implements e_2 {
    public static final MapKeySet EMPTY;
    public final Object sentinel;
    public final v2.b_2 map;
    public final Object start;

    static {
        x2.b_2 marker = x2.b_2.a;
        EMPTY = new MapKeySet(marker, marker, v2.b_2.A);
    }

    public MapKeySet(Object start, Object sentinel, v2.b_2 map) {
        this.start = start;
        this.sentinel = sentinel;
        this.map = map;
    }

    @Override  // ta.h
    public int c() {
        return this.map.n;
    }

    @Override  // ta.h
    public boolean contains(Object object) {
        return this.map.containsKey(object);
    }

    @Override  // ta.h
    public Iterator iterator() {
        return new i0_2(this.start, this.map);
    }
}
