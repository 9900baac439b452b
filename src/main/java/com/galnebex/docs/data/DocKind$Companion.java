/*
 * Fetches DocKind's serializer from DocKindSerializerHolder.cachedSerializer via e_2.getValue,
 * cast to a_2.
 */
package com.galnebex.docs.data;

import bc.a_2;

import sa.e_2;

import serializers.DocKindSerializerHolder;

public final class DocKind$Companion {
    public final a_2 serializer() {
        return (a_2) ((e_2) DocKindSerializerHolder.cachedSerializer).getValue();
    }
}
