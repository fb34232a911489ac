/*
 * Holds two shared text constants, each decoded once through CipherUtil.decrypt when the object is
 * first initialized and exposed to Java as plain static fields.
 */
package unnamed

object Defaults
{
    @JvmField
    val emptyText = CipherUtil.decrypt("")

    @JvmField
    val defaultText = CipherUtil.decrypt("")
}
