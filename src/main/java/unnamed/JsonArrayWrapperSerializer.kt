/*
 * Serializes JsonArrayWrapper as a plain list of JsonElement values. Both directions first pass
 * the codec to JsonCodecHelper, then delegate to a list serializer that SerializerFactory builds
 * over JsonElementSerializer. The nested descriptor declares its own serial name but forwards
 * every structural query to that list's descriptor, so format code sees a list shape under the
 * JsonArray name.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElementSerializer

@PublishedApi
@Serializer(forClass = JsonArrayWrapper::class)
internal object JsonArrayWrapperSerializer : KSerializer<JsonArrayWrapper> {

    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArrayWrapper {
        JsonCodecHelper.verifyDecoder(decoder)
        // The check runs before any input is read, and the decoded list is then wrapped.
        return JsonArrayWrapper(SerializerFactory.listSerializer(JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonArrayWrapper) {
        JsonCodecHelper.verifyEncoder(encoder)
        // The wrapper is passed directly as the list value, so it must itself be a List of
        // JsonElement.
        SerializerFactory.listSerializer(JsonElementSerializer).serialize(encoder, value)
    }

    internal object JsonArrayDescriptor : SerialDescriptor {
        /**
         * Only the name is declared here; every other member below reads from the delegate.
         */
        @ExperimentalSerializationApi
        override val serialName: String = "kotlinx.serialization.json.JsonArray"

        /**
         * Built once when this object initializes and reused by every forwarded getter.
         */
        @OptIn(ExperimentalSerializationApi::class)
        private val delegate = SerializerFactory.listSerializer(JsonElementSerializer).descriptor

        override val isNullable: Boolean get() = delegate.isNullable

        override val isInline: Boolean get() = delegate.isInline

        override val annotations: List<Annotation> get() = delegate.annotations

        override val kind get() = delegate.kind

        override val elementsCount: Int get() = delegate.elementsCount

        @ExperimentalSerializationApi
        override fun getElementName(index: Int): String = delegate.getElementName(index)

        @ExperimentalSerializationApi
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

        @ExperimentalSerializationApi
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)

        @ExperimentalSerializationApi
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

        @ExperimentalSerializationApi
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
    }
}
