/*
 * Returns the shared DocMetaSerializer singleton as DocMeta's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.DocMetaSerializer;

public final class DocMeta$Companion {
    public final a_2 serializer() {
        return DocMetaSerializer.INSTANCE;
    }
}
