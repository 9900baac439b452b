// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import java.util.UUID

object DocFolderSerializer : GeneratedSerializer<DocFolder> {
    /**
     * Eight elements in this order; only "name" is required, so the others may be absent from
     * input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galnebex.docs.data.DocFolder", this, 8).apply {
        addElement("id", true)
        addElement("name", false)
        addElement("parentId", true)
        addElement("createdAt", true)
        addElement("client", true)
        addElement("address", true)
        addElement("status", true)
        addElement("order", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val local0 = String.serializer()
        // Entries must follow the element indices declared in the descriptor.
        return arrayOf(local0, local0, String.serializer().nullable, Long.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer())
    }

    override fun deserialize(decoder: Decoder): DocFolder {
        // Only bit 1 (value 2) is tracked, for "name" at index 1.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: Long? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var localOrder = 0
        var local7: Int
        var shouldContinue = true
        
        val inputValue = decoder.beginStructure(descriptor)
        loop@ while (shouldContinue) {
            // Returns DECODE_DONE once the input has no more elements, which ends the loop.
            local7 = inputValue.decodeElementIndex(descriptor)
            when (local7) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> local0 = inputValue.decodeStringElement(descriptor, 0)
                1 -> {
                    local1 = inputValue.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                // The current value is passed in, so an explicit null in input is kept as null.
                2 -> local2 = inputValue.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, local2)
                3 -> local3 = inputValue.decodeLongElement(descriptor, 3)
                4 -> local4 = inputValue.decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, local4)
                5 -> local5 = inputValue.decodeNullableSerializableElement(descriptor, 5, String.serializer().nullable, local5)
                6 -> local6 = inputValue.decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, local6)
                7 -> localOrder = inputValue.decodeIntElement(descriptor, 7)
                else -> throw UnknownFieldException(local7)
            }
        }
        // The structure must be closed before the result is built and the required-field check
        // runs.
        inputValue.endStructure(descriptor)
        // "name" is the only required element
        if ((bitMask0 and 2) == 0) {
            // Throws MissingFieldException naming "name"; nothing is built.
            throwMissingFieldException(bitMask0, 2, descriptor)
        }
        // A missing id gets a new random UUID and a missing createdAt gets the decode time, so
        // decoding the same input twice gives different values.
        return DocFolder(
            id = local0 ?: UUID.randomUUID().toString(),
            name = local1 ?: "",
            parentId = local2,
            createdAt = local3 ?: System.currentTimeMillis(),
            client = local4,
            address = local5,
            status = local6,
            order = localOrder
        )
    }

    override fun serialize(encoder: Encoder, value: DocFolder) {
        val outputValue = encoder.beginStructure(descriptor)
        // A freshly generated UUID almost never matches, so in practice id is always written.
        if (outputValue.shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString()) {
            outputValue.encodeStringElement(descriptor, 0, value.id)
        }
        // Always written because decoding fails without it.
        outputValue.encodeStringElement(descriptor, 1, value.name)
        // Null values are skipped unless the format encodes defaults; decoding restores them as
        // null.
        if (outputValue.shouldEncodeElementDefault(descriptor, 2) || value.parentId != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.parentId)
        }
        // Skipped only if createdAt equals the current millisecond, so it is nearly always
        // written.
        if (outputValue.shouldEncodeElementDefault(descriptor, 3) || value.createdAt != System.currentTimeMillis()) {
            outputValue.encodeLongElement(descriptor, 3, value.createdAt)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 4) || value.client != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, value.client)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 5) || value.address != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 5, String.serializer().nullable, value.address)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 6) || value.status != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, value.status)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 7) || value.order != 0) {
            outputValue.encodeIntElement(descriptor, 7, value.order)
        }
        outputValue.endStructure(descriptor)
    }
}
