/*
 * Reads AnnotKindSerializerHolder.cachedSerializer through e_2.getValue and casts the result to
 * a_2 on each call.
 */
package com.galnebex.docs.data;

import bc.a_2;

import sa.e_2;

import serializers.AnnotKindSerializerHolder;

public final class AnnotKind$Companion {
    public final a_2 serializer() {
        return (a_2) ((e_2) AnnotKindSerializerHolder.cachedSerializer).getValue();
    }
}
