// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [Point], serial name Pt: both elements are required. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PtSerializer : GeneratedSerializer<Point> {
    /**
     * The descriptor lists two elements at indices 0 and 1, neither of them optional, and
     * `serialize` and `deserialize` rely on those same indices.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galnebex.docs.data.Pt", this, 2).apply {
            addElement("x", false)
            addElement("y", false)
        }
    /**
     * Opens one structure and writes x at index 0 and y at index 1 as floats; closing it with
     * `endStructure` completes the object.
     */
    override fun serialize(encoder: Encoder, value: Point) {
        val c = encoder.beginStructure(descriptor)
        c.encodeFloatElement(descriptor, 0, value.x)
        c.encodeFloatElement(descriptor, 1, value.y)
        c.endStructure(descriptor)
    }
    /**
     * The order of these serializers follows the element indices: x first, then y.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer(), Float.serializer())
    override fun deserialize(decoder: Decoder): Point = decoder.beginStructure(descriptor).run {
        // `seen` is a bitmask: bit 1 marks that x was read and bit 2 marks that y was read. For
        // example, input holding only y gives seen = 2, and x stays 0f.
        var seen = 0
        var x = 0f; var y = 0f
        var more = true
        // Reads element indices until -1 ends the structure; any other index throws. A repeated
        // key overwrites the earlier value.
        while (more) when (val i = decodeElementIndex(descriptor)) {
            -1 -> more = false
            0 -> { x = decodeFloatElement(descriptor, 0); seen = seen or 1 }
            1 -> { y = decodeFloatElement(descriptor, 1); seen = seen or 2 }
            else -> throw UnknownFieldException(i)
        }
        // The structure has to be closed after the loop, before `Point` is built from x, y and the
        // `seen` mask.
        endStructure(descriptor)
        Point(x, y, seen)
    }
}
