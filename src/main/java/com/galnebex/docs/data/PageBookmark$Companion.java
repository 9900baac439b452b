/*
 * Returns the shared PageBookmarkSerializer singleton as PageBookmark's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.PageBookmarkSerializer;

public final class PageBookmark$Companion {
    public final a_2 serializer() {
        return PageBookmarkSerializer.INSTANCE;
    }
}
