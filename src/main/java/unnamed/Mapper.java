/*
 * Mapper adds no members; it gives mz3 with P and R a second name.
 */
package unnamed;

public interface Mapper<P, R> extends mz3<P, R> {
}
