/*
 * Returns the shared Rect4Serializer singleton as Rect4's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.Rect4Serializer;

public final class Rect4$Companion {
    public final a_2 serializer() {
        return Rect4Serializer.INSTANCE;
    }
}
