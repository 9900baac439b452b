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
 * Serializer for SignRecipient with four optional elements, id, name, email and order, indexed 0
 * to 3 in the same way in the descriptor, childSerializers, the decode branches and the encode
 * calls.
 */
object SignRecipientSerializer : GeneratedSerializer<SignRecipient> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galnebex.docs.data.SignRecipient", this, 4).apply {
        addElement("id", true)
        addElement("name", true)
        addElement("email", true)
        addElement("order", true)
    }

    /**
     * All three string elements use the non-null String serializer, and order uses the Int
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, Int.serializer())
    }

    /**
     * Missing elements fall back to the constructor defaults: a fresh random UUID for id, empty
     * strings for name and email, and 0 for order; for example, {"name":"A"} yields a recipient
     * with a new id and an empty email.
     */
    override fun deserialize(decoder: Decoder): SignRecipient {
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var order = 0
        var index: Int
        var shouldContinue = true
        
        val inputValue = decoder.beginStructure(descriptor)
        loop@ while (shouldContinue) {
            index = inputValue.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> id = inputValue.decodeStringElement(descriptor, 0)
                1 -> name = inputValue.decodeStringElement(descriptor, 1)
                2 -> email = inputValue.decodeStringElement(descriptor, 2)
                3 -> order = inputValue.decodeIntElement(descriptor, 3)
                else -> throw UnknownFieldException(index)
            }
        }
        inputValue.endStructure(descriptor)
        // Because no element is required, no presence mask or missing-field check is needed,
        // unlike the folder serializer.
        return SignRecipient(
            id = id ?: UUID.randomUUID().toString(),
            name = name ?: "",
            email = email ?: "",
            order = order
        )
    }

    /**
     * Values are read into locals first, then each is written only when the format requests
     * defaults or the value differs from its default.
     */
    override fun serialize(encoder: Encoder, value: SignRecipient) {
        val order = value.order
        val email = value.email
        val name = value.name
        val id = value.id
        val outputValue = encoder.beginStructure(descriptor)
        
        if (outputValue.shouldEncodeElementDefault(descriptor, 0) || id != UUID.randomUUID().toString()) {
            outputValue.encodeStringElement(descriptor, 0, id)
        }
        // Under default settings an empty name or email is omitted from the output and comes back
        // as an empty string on decode.
        if (outputValue.shouldEncodeElementDefault(descriptor, 1) || name != "") {
            outputValue.encodeStringElement(descriptor, 1, name)
        }
        if (outputValue.shouldEncodeElementDefault(descriptor, 2) || email != "") {
            outputValue.encodeStringElement(descriptor, 2, email)
        }
        // An order of 0 is likewise omitted and restored as 0 when read back.
        if (outputValue.shouldEncodeElementDefault(descriptor, 3) || order != 0) {
            outputValue.encodeIntElement(descriptor, 3, order)
        }
        outputValue.endStructure(descriptor)
    }
}
