/*
 * Returns the shared SignPlanSerializer singleton as SignPlan's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.SignPlanSerializer;

public final class SignPlan$Companion {
    public final a_2 serializer() {
        return SignPlanSerializer.INSTANCE;
    }
}
