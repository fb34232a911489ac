package unnamed

import kotlin.text.StringsKt___StringsKt

/**
 * Facade over the standard library's string functions
 */
class StringUtilsKt private constructor() : StringsKt___StringsKt()
