/*
 * Declares a single read-only SerialDescriptor property for implementers to expose.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public interface HasDescriptor {
    public val descriptor: SerialDescriptor
}
