/*
 * Declares the singleton state marker whose string form is "Active".
 */
package unnamed

public object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
