/*
 * Holds one effect name and prints it after a decoded prefix in toString.
 */
package unnamed

data class EffectName(
    val effectName: String,
) {
    override fun toString() = StringDecoder.decode("") + effectName + ")"
}
