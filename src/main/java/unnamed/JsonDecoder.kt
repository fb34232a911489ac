package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlin.reflect.KType

/** kotlinx-serialization's JSON decoder (the default one is `JsonDecoder` itself). */
typealias JsonDecoder = Json

object JsonDecoderFactory {
    fun create(builder: JsonBuilder.() -> Unit): Json = Json(builderAction = builder)
}

object TypeSerializers {
    fun serializerFor(module: SerializersModule, type: KType): KSerializer<Any?> = module.serializer(type)
}
