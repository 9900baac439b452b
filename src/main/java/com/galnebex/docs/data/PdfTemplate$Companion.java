/*
 * Returns the shared PdfTemplateSerializer singleton as PdfTemplate's a_2 serializer.
 */
package com.galnebex.docs.data;

import bc.a_2;

import serializers.PdfTemplateSerializer;

public final class PdfTemplate$Companion {
    public final a_2 serializer() {
        return PdfTemplateSerializer.INSTANCE;
    }
}
