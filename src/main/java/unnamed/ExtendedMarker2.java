/*
 * Interface that extends xh4 and adds no members of its own.
 */
package unnamed;

public interface ExtendedMarker2 extends xh4 {
}
