/*
 * Joins BaseCallbacks and pp3 into one interface with no members of its own.
 */
package unnamed;

public interface CombinedCallbacks extends BaseCallbacks, pp3 {
}
