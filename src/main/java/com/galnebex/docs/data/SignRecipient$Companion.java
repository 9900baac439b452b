/*
 * Returns the shared SignRecipientSerializer singleton as SignRecipient's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.SignRecipientSerializer;

public final class SignRecipient$Companion {
    public final a_2 serializer() {
        return SignRecipientSerializer.INSTANCE;
    }
}
