package unnamed

import kotlin.SinceKotlin

/**
 * Returns the group with the specified [name] or `null` if there is no such group.
 *
 * @throws UnsupportedOperationException if this collection does not support retrieving groups by name.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.findNamedGroup(name: String): MatchGroup? {
    val self = this
    return when (self) {
        is MatchNamedGroupCollection -> self.get(name)
        else -> throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    }
}
