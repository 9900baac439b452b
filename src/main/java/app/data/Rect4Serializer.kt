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

/** Serializer for [Rect2], serial name Rect4. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object Rect4Serializer : GeneratedSerializer<Rect2> {
    /**
     * Four elements, all marked required by the false flag. Their indices 0 to 3 (left, top,
     * right, bottom) are the ones serialize and deserialize use, so reordering them here would
     * shift every field.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galnebex.docs.data.Rect4", this, 4).apply {
            addElement("left", false)
            addElement("top", false)
            addElement("right", false)
            addElement("bottom", false)
        }
    /**
     * Writes all four floats in index order inside one structure, and none is skipped because no
     * element is optional.
     */
    override fun serialize(encoder: Encoder, value: Rect2) {
        val c = encoder.beginStructure(descriptor)
        c.encodeFloatElement(descriptor, 0, value.left)
        c.encodeFloatElement(descriptor, 1, value.top)
        c.encodeFloatElement(descriptor, 2, value.right)
        c.encodeFloatElement(descriptor, 3, value.bottom)
        c.endStructure(descriptor)
    }
    /**
     * One Float serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val float = Float.serializer()
        return arrayOf(float, float, float, float)
    }
    override fun deserialize(decoder: Decoder): Rect2 = decoder.beginStructure(descriptor).run {
        // Bit mask of the elements present in the input.
        var seen = 0
        // An element absent from the input keeps 0f.
        var l = 0f; var t = 0f; var r = 0f; var b = 0f
        var more = true
        // Formats such as JSON may report elements in any order, so the loop dispatches on each
        // index until the decoder returns -1. An index outside 0 to 3 throws
        // UnknownFieldException.
        while (more) when (val i = decodeElementIndex(descriptor)) {
            -1 -> more = false
            // Each element sets its own bit: left 1, top 2, right 4, bottom 8. Input holding only
            // left and right gives a mask of 5.
            0 -> { l = decodeFloatElement(descriptor, 0); seen = seen or 1 }
            1 -> { t = decodeFloatElement(descriptor, 1); seen = seen or 2 }
            2 -> { r = decodeFloatElement(descriptor, 2); seen = seen or 4 }
            3 -> { b = decodeFloatElement(descriptor, 3); seen = seen or 8 }
            else -> throw UnknownFieldException(i)
        }
        endStructure(descriptor)
        // The mask is passed along with the values, so a 0f from absent input and a decoded 0f
        // reach Rect2 with different masks.
        Rect2(l, t, r, b, seen)
    }
}
