// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data

import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [SignField]. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SignFieldSerializer : GeneratedSerializer<SignField> {
    /**
     * Eleven elements. The true flag marks id, recipientId, label, required, value, imageBase64,
     * filledAt and createdAt as optional, while page, kind and rect are required. These indices
     * fix the order used by serialize, childSerializers, deserialize and the mask bits.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galnebex.docs.data.SignField", this, 11).apply {
            addElement("id", true)
            addElement("page", false)
            addElement("kind", false)
            addElement("rect", false)
            addElement("recipientId", true)
            addElement("label", true)
            addElement("required", true)
            addElement("value", true)
            addElement("imageBase64", true)
            addElement("filledAt", true)
            addElement("createdAt", true)
        }

    override fun serialize(encoder: Encoder, value: SignField) {
        encoder.beginStructure(descriptor).run {
            // An optional element is written only when the format asks for defaults or when the
            // value differs from what its condition tests. For example, label = null and required
            // = true are left out unless defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString())
                encodeStringElement(descriptor, 0, value.id)
            encodeIntElement(descriptor, 1, value.page)
            // The kind serializer comes from slot 2 of SignField.serializers, the same slot that
            // childSerializers and deserialize read, so all three stay in step.
            encodeSerializableElement(descriptor, 2, SignField.serializers[2].value, value.kind)
            // rect is nested through Rect4Serializer, which writes its four floats as a child
            // structure.
            encodeSerializableElement(descriptor, 3, Rect4Serializer, value.rect)
            if (shouldEncodeElementDefault(descriptor, 4) || value.recipientId != null)
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.recipientId)
            if (shouldEncodeElementDefault(descriptor, 5) || value.label != null)
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.label)
            // required is the one optional element whose default test is true, so it is written
            // only when it is false.
            if (shouldEncodeElementDefault(descriptor, 6) || !value.required)
                encodeBooleanElement(descriptor, 6, value.required)
            if (shouldEncodeElementDefault(descriptor, 7) || value.value != null)
                encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.value)
            if (shouldEncodeElementDefault(descriptor, 8) || value.imageBase64 != null)
                encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.imageBase64)
            if (shouldEncodeElementDefault(descriptor, 9) || value.filledAt != null)
                encodeNullableSerializableElement(descriptor, 9, Long.serializer(), value.filledAt)
            if (shouldEncodeElementDefault(descriptor, 10) || value.createdAt != System.currentTimeMillis())
                encodeLongElement(descriptor, 10, value.createdAt)
            endStructure(descriptor)
        }
    }

    /**
     * Serializers are listed in descriptor order, and the nullable ones match the elements that
     * may hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        SignField.serializers[2].value,
        Rect4Serializer,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer(),
    )

    override fun deserialize(decoder: Decoder): SignField {
        decoder.beginStructure(descriptor).run {
            // Bit mask of the elements present in the input.
            var seen = 0
            // Each holder starts as null, 0 or false, and an element absent from the input keeps
            // that start value with its bit clear.
            var id: String? = null
            var page = 0
            var kind: FieldType? = null
            var rect: Rect4? = null
            var recipientId: String? = null
            var label: String? = null
            var required = false
            var value: String? = null
            var imageBase64: String? = null
            var filledAt: Long? = null
            var createdAt = 0L
            var more = true
            // Dispatches on each index until the decoder returns -1; unknown indices throw
            // UnknownFieldException.
            while (more) when (val i = decodeElementIndex(descriptor)) {
                -1 -> more = false
                // Element i sets bit 1 shl i, from 0x1 for id up to 0x400 for createdAt. Input
                // with only page, kind and rect gives 0x2 or 0x4 or 0x8 = 0xE.
                0 -> { id = decodeStringElement(descriptor, 0); seen = seen or 0x1 }
                1 -> { page = decodeIntElement(descriptor, 1); seen = seen or 0x2 }
                2 -> {
                    // The current holder is passed as the previous value, and the result is cast
                    // back to FieldType.
                    kind = decodeSerializableElement(descriptor, 2, SignField.serializers[2].value, kind) as FieldType
                    seen = seen or 0x4
                }
                3 -> { rect = decodeSerializableElement(descriptor, 3, Rect4Serializer, rect) as Rect4; seen = seen or 0x8 }
                4 -> {
                    // An explicit null in the input still sets bit 0x10. The mask therefore tells
                    // an explicit null apart from a missing recipientId, even though both leave
                    // the holder null.
                    recipientId = decodeNullableSerializableElement(descriptor, 4, String.serializer(), recipientId) as String?
                    seen = seen or 0x10
                }
                5 -> {
                    label = decodeNullableSerializableElement(descriptor, 5, String.serializer(), label) as String?
                    seen = seen or 0x20
                }
                6 -> { required = decodeBooleanElement(descriptor, 6); seen = seen or 0x40 }
                7 -> {
                    value = decodeNullableSerializableElement(descriptor, 7, String.serializer(), value) as String?
                    seen = seen or 0x80
                }
                8 -> {
                    imageBase64 = decodeNullableSerializableElement(descriptor, 8, String.serializer(), imageBase64) as String?
                    seen = seen or 0x100
                }
                9 -> {
                    // filledAt is decoded as a nullable Long, unlike createdAt, which is decoded
                    // as a plain Long.
                    filledAt = decodeNullableSerializableElement(descriptor, 9, Long.serializer(), filledAt) as Long?
                    seen = seen or 0x200
                }
                10 -> { createdAt = decodeLongElement(descriptor, 10); seen = seen or 0x400 }
                else -> throw UnknownFieldException(i)
            }
            // endStructure runs before the return so the decoder leaves the nested structure.
            endStructure(descriptor)
            // The mask comes first, then the eleven holders in descriptor order, so the
            // constructor receives both which elements arrived and their values.
            return SignField(
                seen,
                id,
                page,
                kind,
                rect,
                recipientId,
                label,
                required,
                value,
                imageBase64,
                filledAt,
                createdAt,
            )
        }
    }
}
