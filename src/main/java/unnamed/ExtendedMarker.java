/*
 * Marker interface that adds no members to the one it extends.
 */
package unnamed;

public interface ExtendedMarker extends gq4 {
}
