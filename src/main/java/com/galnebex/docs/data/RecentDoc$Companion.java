/*
 * Returns the shared RecentDocSerializer singleton as RecentDoc's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.RecentDocSerializer;

public final class RecentDoc$Companion {
    public final a_2 serializer() {
        return RecentDocSerializer.INSTANCE;
    }
}
