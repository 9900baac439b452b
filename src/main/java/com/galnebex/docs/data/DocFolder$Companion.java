/*
 * Returns the shared DocFolderSerializer singleton as DocFolder's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.DocFolderSerializer;

public final class DocFolder$Companion {
    public final a_2 serializer() {
        return DocFolderSerializer.INSTANCE;
    }
}
