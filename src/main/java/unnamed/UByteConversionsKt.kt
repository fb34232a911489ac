/*
 * Private inline conversions from each signed integer type to UByte, where wider types keep only
 * their lowest eight bits and then reread them as unsigned. The suppression allows use of
 * InlineOnly and the internal UByte constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Long.toUByte(): UByte = UByte(toByte())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Short.toUByte(): UByte = UByte(toByte())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Byte.toUByte(): UByte = UByte(this)

/**
 * Example: 300 keeps its low byte 44, giving UByte 44, and -1 becomes byte -1, read as 255.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Int.toUByte(): UByte = UByte(toByte())
