/*
 * Represents a major.minor.patch version whose parts must each lie in 0..255 and are packed into
 * one Int at construction. Equality, hashing and ordering all compare that single packed value
 * rather than the three parts. Any part outside the range makes pack throw
 * IllegalArgumentException, so no instance holds such a value.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.jvm.JvmField

/**
 * 语义版本
 */
@SinceKotlin("1.1")
class SemanticVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<SemanticVersion> {
    companion object {
        const val MAX_COMPONENT = 0xFF

        @JvmField
        val DEFAULT = Versions.defaultVersion()
    }

    private val packed = pack(major, minor, patch)

    constructor(major: Int, minor: Int) : this(major, minor, 0)

    /**
     * 校验各分量范围并打包为一个整数
     */
    private fun pack(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..MAX_COMPONENT &&
                minor in 0..MAX_COMPONENT &&
                patch in 0..MAX_COMPONENT) { "Version components are out of range: $major.$minor.$patch" }
        // Each part gets its own byte, so 1.2.3 packs to 65536 + 512 + 3 = 66051 and packed order
        // matches part-by-part order.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SemanticVersion && packed == other.packed
    }

    override fun hashCode(): Int = packed

    override fun toString() = "$major.$minor.$patch"

    /**
     * 是否不小于
     */
    fun isAtLeast(requiredMajor: Int, requiredMinor: Int): Boolean =
        major > requiredMajor || major == requiredMajor && minor >= requiredMinor

    /**
     * Packed values stay within 0..0xFFFFFF, so the subtraction cannot overflow and only its sign
     * matters.
     */
    override fun compareTo(other: SemanticVersion): Int = packed - other.packed

    /**
     * 是否不小于
     */
    fun isAtLeastWithPatch(requiredMajor: Int, requiredMinor: Int, requiredPatch: Int): Boolean {
        if(major > requiredMajor) {
            return true
        }
        if(major == requiredMajor) {
            if(minor > requiredMinor) {
                return true
            }
            if(minor == requiredMinor && patch >= requiredPatch) {
                return true
            }
        }
        return false
    }
}
