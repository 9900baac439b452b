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

/**
 * All three elements are optional; absent ones decode to the class defaults.
 */
object DocMetaSerializer : GeneratedSerializer<DocMeta> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galnebex.docs.data.DocMeta", this, 3).apply {
        addElement("pageCount", true)
        addElement("title", true)
        addElement("author", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val local0 = String.serializer().nullable
        // Order must match the element indices: pageCount, title, author.
        return arrayOf(Int.serializer(), local0, local0)
    }

    override fun deserialize(decoder: Decoder): DocMeta {
        // Left at 0 when "pageCount" is absent, matching the class default.
        var local0 = 0
        var local1: String? = null
        var local2: String? = null
        var local3: Int
        var shouldContinue = true
        
        val inputValue = decoder.beginStructure(descriptor)
        loop@ while (shouldContinue) {
            local3 = inputValue.decodeElementIndex(descriptor)
            when (local3) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> local0 = inputValue.decodeIntElement(descriptor, 0)
                // The nullable decoder accepts an explicit null as well as a string.
                1 -> local1 = inputValue.decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, local1)
                2 -> local2 = inputValue.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, local2)
                else -> throw UnknownFieldException(local3)
            }
        }
        // The structure must be closed before the result is returned.
        inputValue.endStructure(descriptor)
        return DocMeta(
            pageCount = local0,
            title = local1,
            author = local2
        )
    }

    override fun serialize(encoder: Encoder, value: DocMeta) {
        val local0 = value.pageCount
        val local1 = value.title
        val local2 = value.author
        val outputValue = encoder.beginStructure(descriptor)
        
        // A pageCount of 0 and null title or author are omitted unless defaults are encoded;
        // decoding yields the same values back.
        if (outputValue.shouldEncodeElementDefault(descriptor, 0) || local0 != 0) {
            outputValue.encodeIntElement(descriptor, 0, local0)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 1) || local1 != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, local1)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 2) || local2 != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, local2)
        }
        outputValue.endStructure(descriptor)
    }
}
