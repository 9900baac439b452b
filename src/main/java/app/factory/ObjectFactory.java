/*
 * A single-method factory: create maps a Class and a c_2 context to an ObjectFactory.
 */
package app.factory;

import r8.c_2;

public interface ObjectFactory {
    ObjectFactory create(Class<?> type, c_2 context);
}
