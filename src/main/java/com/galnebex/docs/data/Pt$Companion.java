/*
 * Companion whose serializer method returns the shared PtSerializer singleton as a_2.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.PtSerializer;

public final class Pt$Companion {
    public final a_2 serializer() {
        return PtSerializer.INSTANCE;
    }
}
