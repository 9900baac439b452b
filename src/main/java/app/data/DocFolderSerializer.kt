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

/**
 * Hand-written serializer that DocFolder's annotation points to; element indexes 0 to 7 must match
 * across the descriptor, childSerializers, the when branches in deserialize and the encode calls
 * in serialize, so adding or reordering a property means updating all four together.
 */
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

    /**
     * Serializers by element index: non-null strings for id and name, nullable strings for
     * parentId, client, address and status, Long for createdAt and Int for order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, String.serializer().nullable, Long.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer())
    }

    /**
     * Reads elements in whatever order the decoder yields them until DECODE_DONE, then fills
     * absent ones with the same defaults as DocFolder's constructor: a fresh random UUID for id,
     * the current time for createdAt, null for the nullable strings and 0 for order.
     */
    override fun deserialize(decoder: Decoder): DocFolder {
        // Presence bits by element index; only bit 1 (value 2, for name) is ever set, because name
        // is the only element checked after the loop.
        var bitMask0 = 0
        var id: String? = null
        var name: String? = null
        var parentId: String? = null
        var createdAt: Long? = null
        var client: String? = null
        var address: String? = null
        var status: String? = null
        var order = 0
        var index: Int
        var shouldContinue = true
        
        val inputValue = decoder.beginStructure(descriptor)
        loop@ while (shouldContinue) {
            index = inputValue.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> id = inputValue.decodeStringElement(descriptor, 0)
                1 -> {
                    name = inputValue.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                // A nullable element accepts an explicit null in the input and leaves the field
                // null, the same result as when it is absent.
                2 -> parentId = inputValue.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, parentId)
                3 -> createdAt = inputValue.decodeLongElement(descriptor, 3)
                4 -> client = inputValue.decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, client)
                5 -> address = inputValue.decodeNullableSerializableElement(descriptor, 5, String.serializer().nullable, address)
                6 -> status = inputValue.decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, status)
                7 -> order = inputValue.decodeIntElement(descriptor, 7)
                else -> throw UnknownFieldException(index)
            }
        }
        inputValue.endStructure(descriptor)
        // "name" is the only required element
        if ((bitMask0 and 2) == 0) {
            // Throws MissingFieldException for "name" when the input lacks it; for example
            // {"id":"a"} fails here, while {"name":"x"} decodes with a new id and the current
            // time.
            throwMissingFieldException(bitMask0, 2, descriptor)
        }
        // The name ?: "" fallback only satisfies the compiler, because the mask check above
        // guarantees that name was decoded.
        return DocFolder(
            id = id ?: UUID.randomUUID().toString(),
            name = name ?: "",
            parentId = parentId,
            createdAt = createdAt ?: System.currentTimeMillis(),
            client = client,
            address = address,
            status = status,
            order = order
        )
    }

    /**
     * Each optional element is written only when the format asks for defaults or the value differs
     * from its default; name is always written because it has no default.
     */
    override fun serialize(encoder: Encoder, value: DocFolder) {
        val outputValue = encoder.beginStructure(descriptor)
        if (outputValue.shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString()) {
            outputValue.encodeStringElement(descriptor, 0, value.id)
        }
        outputValue.encodeStringElement(descriptor, 1, value.name)
        // With default settings, a folder with no parent omits parentId entirely, and decoding
        // that output yields null again.
        if (outputValue.shouldEncodeElementDefault(descriptor, 2) || value.parentId != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.parentId)
        }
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
        // An order of 0 is dropped under default settings and restored as 0 on read.
        if (outputValue.shouldEncodeElementDefault(descriptor, 7) || value.order != 0) {
            outputValue.encodeIntElement(descriptor, 7, value.order)
        }
        outputValue.endStructure(descriptor)
    }
}
