/*
 * Returns the shared AnnotSerializer singleton as Annot's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.AnnotSerializer;

public final class Annot$Companion {
    public final a_2 serializer() {
        return AnnotSerializer.INSTANCE;
    }
}
