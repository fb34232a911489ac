/*
 * Subtype of Listener that declares no methods of its own.
 */
package unnamed;

public interface BaseListener extends Listener {
}
