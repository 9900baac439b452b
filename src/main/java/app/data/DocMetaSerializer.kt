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
 * Serializer for DocMeta with three optional elements, pageCount, title and author, indexed 0 to 2
 * in the same way in the descriptor, childSerializers, the decode branches and the encode calls.
 */
object DocMetaSerializer : GeneratedSerializer<DocMeta> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galnebex.docs.data.DocMeta", this, 3).apply {
        addElement("pageCount", true)
        addElement("title", true)
        addElement("author", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableStringSerializer = String.serializer().nullable
        return arrayOf(Int.serializer(), nullableStringSerializer, nullableStringSerializer)
    }

    /**
     * No element is required, so empty input such as {} decodes to DocMeta(0, null, null); each
     * missing element keeps its initial local value, and these values match the constructor
     * defaults.
     */
    override fun deserialize(decoder: Decoder): DocMeta {
        var pageCount = 0
        var title: String? = null
        var author: String? = null
        var index: Int
        var shouldContinue = true
        
        val inputValue = decoder.beginStructure(descriptor)
        loop@ while (shouldContinue) {
            index = inputValue.decodeElementIndex(descriptor)
            // Elements may arrive in any order, and any index outside 0 to 2 throws
            // UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> pageCount = inputValue.decodeIntElement(descriptor, 0)
                1 -> title = inputValue.decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, title)
                2 -> author = inputValue.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, author)
                else -> throw UnknownFieldException(index)
            }
        }
        inputValue.endStructure(descriptor)
        return DocMeta(
            pageCount = pageCount,
            title = title,
            author = author
        )
    }

    /**
     * Values are read into locals first, then each is written only when the format asks for
     * defaults or the value differs from its default, so DocMeta() encodes to an empty structure
     * under default settings.
     */
    override fun serialize(encoder: Encoder, value: DocMeta) {
        val pageCount = value.pageCount
        val title = value.title
        val author = value.author
        val outputValue = encoder.beginStructure(descriptor)
        
        if (outputValue.shouldEncodeElementDefault(descriptor, 0) || pageCount != 0) {
            outputValue.encodeIntElement(descriptor, 0, pageCount)
        }
        // A null title is skipped unless defaults are requested, in which case an explicit null is
        // written.
        if (outputValue.shouldEncodeElementDefault(descriptor, 1) || title != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, title)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 2) || author != null) {
            outputValue.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, author)
        }
        outputValue.endStructure(descriptor)
    }
}
