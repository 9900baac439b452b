/*
 * Converts SignPlan to and from a five-element structure: recipients, fields, title, message and
 * createdAt, at indices 0 to 4. All five elements are optional, and the two lists take their
 * serializers from the lazy slots 0 and 1 of SignPlan.childSerializers. serialize skips an element
 * that equals its default unless the format encodes defaults. deserialize tracks which elements it
 * has read in a bit mask and restores the constructor defaults for the missing ones.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public object SignPlanSerializer : GeneratedSerializer<SignPlan> {
    /**
     * Reading .value forces both lazy list serializers as soon as this object initialises, and the
     * !! needs slots 0 and 1 to be non-null.
     */
    public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.galnebex.docs.data.SignPlan") {
        element("recipients", SignPlan.childSerializers[0]!!.value.descriptor, isOptional = true)
        element("fields", SignPlan.childSerializers[1]!!.value.descriptor, isOptional = true)
        element("title", String.serializer().nullable.descriptor, isOptional = true)
        element("message", String.serializer().nullable.descriptor, isOptional = true)
        element("createdAt", Long.serializer().descriptor, isOptional = true)
    }

    /**
     * The order must match the descriptor indices, since position i serves element i.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val mSerializers = SignPlan.childSerializers
        return arrayOf<KSerializer<*>>(
            mSerializers[0]!!.value,
            mSerializers[1]!!.value,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: SignPlan) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val mSerializers = SignPlan.childSerializers

        // List equality compares contents, so any non-empty recipients list is written, and an
        // empty one is skipped unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.recipients != emptyList<Recipient>()) {
            output.encodeSerializableElement(descriptor, 0, mSerializers[0]!!.value as KSerializer<List<Recipient>>, value.recipients)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.fields != emptyList<SignField>()) {
            output.encodeSerializableElement(descriptor, 1, mSerializers[1]!!.value as KSerializer<List<SignField>>, value.fields)
        }

        // A null title or message is omitted unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.title)
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.message != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.message)
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.createdAt != System.currentTimeMillis()) {
            output.encodeLongElement(descriptor, 4, value.createdAt)
        }

        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun deserialize(decoder: Decoder): SignPlan {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val mSerializers = SignPlan.childSerializers
        // Bit 1 shl i marks element i as read; input with only fields and title gives a mask of 2
        // + 4 = 6.
        var mask = 0
        var recipients: List<Recipient>? = null
        var fields: List<SignField>? = null
        var title: String? = null
        var message: String? = null
        var createdAt = 0L
        
        var loop = true
        while (loop) {
            // The loop runs until the format returns -1, and an index above 4 raises
            // UnknownFieldException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> loop = false
                0 -> {
                    // The prior recipients value is handed to the decoder, which may use it if the
                    // key appears again.
                    recipients = input.decodeSerializableElement(descriptor, 0, mSerializers[0]!!.value as KSerializer<List<Recipient>>, recipients)
                    mask = mask or 1
                }
                1 -> {
                    fields = input.decodeSerializableElement(descriptor, 1, mSerializers[1]!!.value as KSerializer<List<SignField>>, fields)
                    mask = mask or 2
                }
                2 -> {
                    title = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
                    mask = mask or 4
                }
                3 -> {
                    message = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), message)
                    mask = mask or 8
                }
                4 -> {
                    createdAt = input.decodeLongElement(descriptor, 4)
                    mask = mask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // No element is required, so there is no missing-field check; empty input yields empty
        // lists, a null title and message, and the current time.
        input.endStructure(descriptor)

        // With mask 6, recipients defaults to an empty list, fields and title keep their decoded
        // values, message is null and createdAt is the current time. The !! holds because bits 0
        // and 1 are set only after a non-null list decode.
        return SignPlan(
            recipients = if (mask and 1 != 0) recipients!! else emptyList(),
            fields = if (mask and 2 != 0) fields!! else emptyList(),
            title = if (mask and 4 != 0) title else null,
            message = if (mask and 8 != 0) message else null,
            createdAt = if (mask and 16 != 0) createdAt else System.currentTimeMillis()
        )
    }
}
