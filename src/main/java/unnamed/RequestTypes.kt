package unnamed

import kotlin.reflect.KType
import okhttp3.Request

/** Tags a Net request with the type its reply is converted into (read back by [responseType]). */
object RequestTypes {
    fun setResponseType(builder: Request.Builder, type: KType) {
        builder.tag(KType::class.java, type)
    }
}
