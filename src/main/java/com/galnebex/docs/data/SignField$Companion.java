/*
 * Returns the shared SignFieldSerializer singleton as SignField's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.SignFieldSerializer;

public final class SignField$Companion {
    public final a_2 serializer() {
        return SignFieldSerializer.INSTANCE;
    }
}
