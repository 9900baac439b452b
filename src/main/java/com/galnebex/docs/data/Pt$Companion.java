/*
 * Companion whose serializer method returns the shared PtSerializer singleton as a KSerializer.
 */
package com.galnebex.docs.data;

import kotlinx.serialization.KSerializer;

import app.data.PtSerializer;

public final class Pt$Companion {
    public final KSerializer<?> serializer() {
        return PtSerializer.INSTANCE;
    }
}
