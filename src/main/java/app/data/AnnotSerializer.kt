/*
 * Converts Annot to and from a kotlinx.serialization structure of ten elements at indices 0 to 9:
 * id, page, kind, color, width, rect, points, text, imageBase64 and createdAt. The descriptor,
 * childSerializers, serialize and deserialize must all keep that same order. kind and points take
 * their serializers from the lazy slots 2 and 6 of Annot.serializers, and rect uses
 * Rect4Serializer. serialize leaves out an optional element that equals its default unless the
 * format asks for defaults, and deserialize records each element it reads in a bit mask so that
 * missing ones get the constructor's defaults.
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
import kotlinx.serialization.internal.throwMissingFieldException
import java.util.UUID

@OptIn(InternalSerializationApi::class)
public object AnnotSerializer : GeneratedSerializer<Annot> {
    /**
     * Only page and kind are marked non-optional, so a format may accept input that leaves any of
     * the others out.
     */
    public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.galnebex.docs.data.Annot") {
        element("id", String.serializer().descriptor, isOptional = true)
        element("page", Int.serializer().descriptor, isOptional = false)
        // Reading .value forces the lazy kind serializer as soon as this object is initialised,
        // and the !! relies on slot 2 of Annot.serializers being non-null.
        element("kind", Annot.serializers[2]!!.value.descriptor, isOptional = false)
        element("color", Int.serializer().descriptor, isOptional = true)
        element("width", Float.serializer().descriptor, isOptional = true)
        element("rect", Rect4Serializer.nullable.descriptor, isOptional = true)
        element("points", Annot.serializers[6]!!.value.descriptor, isOptional = true)
        element("text", String.serializer().nullable.descriptor, isOptional = true)
        element("imageBase64", String.serializer().nullable.descriptor, isOptional = true)
        element("createdAt", Long.serializer().descriptor, isOptional = true)
    }

    /**
     * Position i must hold the serializer that serialize and deserialize use for element i.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val mSerializers = Annot.serializers
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            Int.serializer(),
            mSerializers[2]!!.value,
            Int.serializer(),
            Float.serializer(),
            Rect4Serializer.nullable,
            mSerializers[6]!!.value,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: Annot) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val mSerializers = Annot.serializers

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString()) {
            output.encodeStringElement(descriptor, 0, value.id)
        }

        // page and kind have no default, so they are always written.
        output.encodeIntElement(descriptor, 1, value.page)
        
        output.encodeSerializableElement(descriptor, 2, mSerializers[2]!!.value as KSerializer<AnnotationType>, value.kind)

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.color != 0xFFFFD54F.toInt()) {
            output.encodeIntElement(descriptor, 3, value.color)
        }

        // Float compareTo orders values totally, so a NaN width still differs from 0.004f and is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.width.compareTo(0.004f) != 0) {
            output.encodeFloatElement(descriptor, 4, value.width)
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.rect != null) {
            output.encodeNullableSerializableElement(descriptor, 5, Rect4Serializer, value.rect)
        }

        // List equality compares contents, so any non-empty points list is written, and an empty
        // one is skipped unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.points != emptyList<Vec2>()) {
            output.encodeSerializableElement(descriptor, 6, mSerializers[6]!!.value as KSerializer<List<Vec2>>, value.points)
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.text)
        }

        if (output.shouldEncodeElementDefault(descriptor, 8) || value.imageBase64 != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.imageBase64)
        }

        if (output.shouldEncodeElementDefault(descriptor, 9) || value.createdAt != System.currentTimeMillis()) {
            output.encodeLongElement(descriptor, 9, value.createdAt)
        }

        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun deserialize(decoder: Decoder): Annot {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val mSerializers = Annot.serializers
        // Bit 1 shl i is set once element i has been read; for example, reading id, page and kind
        // gives 1 + 2 + 4 = 7.
        var mask = 0
        var id: String? = null
        // The zero values here are placeholders, used only when their mask bit is set.
        var page = 0
        var kind: AnnotationType? = null
        var color = 0
        var width = 0f
        var rect: Rect2? = null
        var points: List<Vec2>? = null
        var text: String? = null
        var imageBase64: String? = null
        var createdAt = 0L
        
        var loop = true
        while (loop) {
            // The format yields element indices until it returns -1, which ends the loop; an index
            // outside 0..9 raises UnknownFieldException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> loop = false
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    page = input.decodeIntElement(descriptor, 1)
                    mask = mask or 2
                }
                2 -> {
                    // The current kind is passed as the previous value, so if the key repeats, the
                    // decoder is handed what was read before.
                    kind = input.decodeSerializableElement(descriptor, 2, mSerializers[2]!!.value as KSerializer<AnnotationType>, kind)
                    mask = mask or 4
                }
                3 -> {
                    color = input.decodeIntElement(descriptor, 3)
                    mask = mask or 8
                }
                4 -> {
                    width = input.decodeFloatElement(descriptor, 4)
                    mask = mask or 16
                }
                5 -> {
                    rect = input.decodeNullableSerializableElement(descriptor, 5, Rect4Serializer, rect)
                    mask = mask or 32
                }
                6 -> {
                    points = input.decodeSerializableElement(descriptor, 6, mSerializers[6]!!.value as KSerializer<List<Vec2>>, points)
                    mask = mask or 64
                }
                7 -> {
                    text = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), text)
                    mask = mask or 128
                }
                8 -> {
                    imageBase64 = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), imageBase64)
                    mask = mask or 256
                }
                9 -> {
                    createdAt = input.decodeLongElement(descriptor, 9)
                    mask = mask or 512
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // page and kind have no defaults and must be present.
        if (mask and 6 != 6) {
            // Mask 6 covers bits 2 and 4, which are page and kind. If the input holds only kind,
            // mask and 6 is 4, so this throws, naming page as missing.
            throwMissingFieldException(mask, 6, descriptor)
        }

        // Each missing optional element gets the same default as the Annot constructor, so a
        // missing id or createdAt yields a fresh UUID or the current time. The !! on id and points
        // holds because their bits are set only after a non-null decode.
        return Annot(
            id = if (mask and 1 != 0) id!! else UUID.randomUUID().toString(),
            page = page,
            kind = kind!!,
            color = if (mask and 8 != 0) color else 0xFFFFD54F.toInt(),
            width = if (mask and 16 != 0) width else 0.004f,
            rect = if (mask and 32 != 0) rect else null,
            points = if (mask and 64 != 0) points!! else emptyList(),
            text = if (mask and 128 != 0) text else null,
            imageBase64 = if (mask and 256 != 0) imageBase64 else null,
            createdAt = if (mask and 512 != 0) createdAt else System.currentTimeMillis()
        )
    }
}
