package unnamed

import kotlin.reflect.KType
import okhttp3.Request

/** The type a Net request asks its reply to be converted into. */
typealias ResponseType = KType

/** The response type a Net request was sent with (Post/Get tag it), or null. */
fun Request.responseType(): ResponseType? = tag(KType::class.java)
