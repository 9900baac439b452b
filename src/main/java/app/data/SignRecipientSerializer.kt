// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.util.UUID

/**
 * All four elements are optional; missing ones fall back to the same defaults as the class.
 */
object SignRecipientSerializer : GeneratedSerializer<SignRecipient> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galnebex.docs.data.SignRecipient", this, 4).apply {
        addElement("id", true)
        addElement("name", true)
        addElement("email", true)
        addElement("order", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val local0 = String.serializer()
        return arrayOf(local0, local0, local0, Int.serializer())
    }

    override fun deserialize(decoder: Decoder): SignRecipient {
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // Starts at 0, so a missing "order" matches the class default.
        var local3 = 0
        var local4: Int
        var shouldContinue = true
        
        val inputValue = decoder.beginStructure(descriptor)
        loop@ while (shouldContinue) {
            // Returns DECODE_DONE when the input runs out; any index outside 0..3 throws.
            local4 = inputValue.decodeElementIndex(descriptor)
            when (local4) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> local0 = inputValue.decodeStringElement(descriptor, 0)
                1 -> local1 = inputValue.decodeStringElement(descriptor, 1)
                2 -> local2 = inputValue.decodeStringElement(descriptor, 2)
                3 -> local3 = inputValue.decodeIntElement(descriptor, 3)
                else -> throw UnknownFieldException(local4)
            }
        }
        inputValue.endStructure(descriptor)
        // A missing id becomes a new random UUID on every decode, so the same input never yields a
        // stable id.
        return SignRecipient(
            id = local0 ?: UUID.randomUUID().toString(),
            name = local1 ?: "",
            email = local2 ?: "",
            order = local3
        )
    }

    override fun serialize(encoder: Encoder, value: SignRecipient) {
        val local3 = value.order
        val local2 = value.email
        val local1 = value.name
        val local0 = value.id
        val outputValue = encoder.beginStructure(descriptor)
        
        // Comparing against a new UUID almost never matches, so id is effectively always written.
        if (outputValue.shouldEncodeElementDefault(descriptor, 0) || local0 != UUID.randomUUID().toString()) {
            outputValue.encodeStringElement(descriptor, 0, local0)
        }
        // An empty name or email and an order of 0 are omitted unless defaults are encoded;
        // decoding restores the same values.
        if (outputValue.shouldEncodeElementDefault(descriptor, 1) || local1 != "") {
            outputValue.encodeStringElement(descriptor, 1, local1)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 2) || local2 != "") {
            outputValue.encodeStringElement(descriptor, 2, local2)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 3) || local3 != 0) {
            outputValue.encodeIntElement(descriptor, 3, local3)
        }
        outputValue.endStructure(descriptor)
    }
}
