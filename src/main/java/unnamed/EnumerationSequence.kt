/*
 * Open BaseSequenceUtil subclass whose companion privately converts an Enumeration into a
 * Sequence.
 */
package unnamed

import java.util.Enumeration

open class EnumerationSequence : BaseSequenceUtil() {

    companion object {
        private fun <T> Enumeration<T>.toSequence(): Sequence<T> {
            return toIterator().asSequence()
        }
    }

}
