/*
 * Returns the shared Rect4Serializer singleton as Rect4's KSerializer.
 */
package com.galnebex.docs.data;

import kotlinx.serialization.KSerializer;

import app.data.Rect4Serializer;

public final class Rect4$Companion {
    public final KSerializer<?> serializer() {
        return Rect4Serializer.INSTANCE;
    }
}
