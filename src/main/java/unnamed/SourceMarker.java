/*
 * Empty interface that extends TypedAdSource and adds no members.
 */
package unnamed;

public interface SourceMarker extends TypedAdSource {

}
