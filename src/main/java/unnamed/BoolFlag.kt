/*
 * Holds one boolean; toString puts it between a decrypted prefix and a closing parenthesis.
 */
package unnamed

data class BoolFlag(val add: Boolean = false) {
    override fun toString(): String = CipherUtil.decrypt("") + add + ")"
}
